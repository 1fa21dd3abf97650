package com.cyvevo.api.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A data provider of a streamer and herd.
 */
public class DataProviderDTO {

    /** The id. */
    private Long Id;

    /** The herd id. */
    private Long HerdId;

    /** The streamer id. */
    private Long StreamerId;

    /** The external herd id. */
    private String ExternalHerdId;

    /** The data provider type. */
    private Long DataProviderType;

    /** The data provider guid. */
    private String DataProviderGuid;

    /** The data type. */
    private Long DataType;

    /** Whether this is the leading provider. */
    private Boolean IsLeadingProvider;

    /** Whether data is included. */
    private Boolean IncludeData;

    /** The version. */
    private String DataProviderVersion;

    /** The tables. */
    private List<String> Tables = new ArrayList<>();

    /**
     * Instantiates a new data provider dto.
     *
     * @param streamerId the streamer id
     * @param herdId the herd id
     * @param dataProviderType the data provider type
     * @param dataProviderGuid the data provider guid
     */
    public DataProviderDTO(Long streamerId, Long herdId, Long dataProviderType, String dataProviderGuid) {
        // Id, ExternalHerdId, DataType, both flags and DataProviderVersion stay null until their
        // setters run; Tables starts as an empty list.
        StreamerId = streamerId;
        HerdId = herdId;
        DataProviderType = dataProviderType;
        DataProviderGuid = dataProviderGuid;
    }

    /**
     * Gets the id.
     *
     * @return The id.
     */
    public Long getId() {
        // Null until setId is called, because the constructor never assigns it.
        return Id;
    }

    /**
     * Sets the id.
     *
     * @param id The id.
     */
    public void setId(Long id) {
        Id = id;
    }

    /**
     * Gets the herd id.
     *
     * @return The herd id.
     */
    public Long getHerdId() {
        return HerdId;
    }

    /**
     * Sets the herd id.
     *
     * @param herdId The herd id.
     */
    public void setHerdId(Long herdId) {
        HerdId = herdId;
    }

    /**
     * Gets the streamer id.
     *
     * @return The streamer id.
     */
    public Long getStreamerId() {
        return StreamerId;
    }

    /**
     * Sets the streamer id.
     *
     * @param streamerId The streamer id.
     */
    public void setStreamerId(Long streamerId) {
        StreamerId = streamerId;
    }

    /**
     * Gets the external herd id.
     *
     * @return The external herd id.
     */
    public String getExternalHerdId() {
        return ExternalHerdId;
    }

    /**
     * Sets the external herd id.
     *
     * @param externalHerdId The external herd id.
     */
    public void setExternalHerdId(String externalHerdId) {
        ExternalHerdId = externalHerdId;
    }

    /**
     * Gets the data provider type.
     *
     * @return The data provider type.
     */
    public Long getDataProviderType() {
        return DataProviderType;
    }

    /**
     * Sets the data provider type.
     *
     * @param dataProviderType The data provider type.
     */
    public void setDataProviderType(Long dataProviderType) {
        DataProviderType = dataProviderType;
    }

    /**
     * Gets the data provider guid.
     *
     * @return The data provider guid.
     */
    public String getDataProviderGuid() {
        return DataProviderGuid;
    }

    /**
     * Sets the data provider guid.
     *
     * @param dataProviderGuid The data provider guid.
     */
    public void setDataProviderGuid(String dataProviderGuid) {
        DataProviderGuid = dataProviderGuid;
    }

    /**
     * Gets the data type.
     *
     * @return The data type.
     */
    public Long getDataType() {
        return DataType;
    }

    /**
     * Sets the data type.
     *
     * @param dataType The data type.
     */
    public void setDataType(Long dataType) {
        DataType = dataType;
    }

    /**
     * Gets whether this is the leading provider.
     *
     * @return whether this is the leading provider
     */
    public Boolean getLeadingProvider() {
        // Returns the wrapper as stored, so it is null when never set, and unboxing it to boolean
        // then throws NullPointerException.
        return IsLeadingProvider;
    }

    /**
     * Sets whether this is the leading provider.
     *
     * @param leadingProvider whether this is the leading provider
     */
    public void setLeadingProvider(Boolean leadingProvider) {
        // Null is accepted and puts the flag back to unset, which is not the same as false.
        IsLeadingProvider = leadingProvider;
    }

    /**
     * Gets the include data.
     *
     * @return the include data
     */
    public Boolean getIncludeData() {
        // Null when never set, as with the leading-provider flag, so a caller testing it as a
        // boolean must handle null first.
        return IncludeData;
    }

    /**
     * Sets the include data.
     *
     * @param includeData the new include data
     */
    public void setIncludeData(Boolean includeData) {
        IncludeData = includeData;
    }

    /**
     * Gets the data provider version.
     *
     * @return the data provider version
     */
    public String getDataProviderVersion() {
        return DataProviderVersion;
    }

    /**
     * Sets the data provider version.
     *
     * @param dataProviderVersion the new data provider version
     */
    public void setDataProviderVersion(String dataProviderVersion) {
        DataProviderVersion = dataProviderVersion;
    }

    /**
     * Gets the tables.
     *
     * @return the tables
     */
    public List<String> getTables() {
        // Returns the stored list itself, not a copy, so adding to it changes this DTO; it is null
        // after setTables(null).
        return Tables;
    }

    /**
     * Sets the tables.
     *
     * @param tables the new tables
     */
    public void setTables(List<String> tables) {
        // Keeps the caller's list by reference, so the caller's later changes show up here;
        // passing null replaces the initial empty list with null.
        Tables = tables;
    }
}
