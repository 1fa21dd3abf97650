/*
 * Plain bean of seven string properties describing a data source and its farm. Each has a getter
 * and setter that store the value unchanged, so every property starts null and accepts any string,
 * including empty or null. Nothing here parses, validates or relates the fields to each other.
 */
package com.cyvevo.streamer.model;

public class FarmInfo {
    private String sourceId;
    private String dataSourceType;
    /**
     * Stored as text; no date format is parsed or enforced here.
     */
    private String timestamp;
    private String dataProviderGuid;
    private String farmOwner;
    private String farmName;
    /**
     * Also free text, so version values are never compared or ordered by this class.
     */
    private String version;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDataProviderGuid() {
        return dataProviderGuid;
    }

    public void setDataProviderGuid(String dataProviderGuid) {
        this.dataProviderGuid = dataProviderGuid;
    }

    public String getFarmOwner() {
        return farmOwner;
    }

    public void setFarmOwner(String farmOwner) {
        this.farmOwner = farmOwner;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
