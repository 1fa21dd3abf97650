package com.cyvevo.api.dto;

/** 
 * A streamer identified by its source id.
 */
public class StreamerDTO {

    /** The source id. */
    private String SourceId;

    /** 
     * Instantiates a new streamer dto without a source id.
     */
    public StreamerDTO() {
    }

    /**
     * Instantiates a new streamer dto.
     *
     * @param sourceId the source id
     */
    public StreamerDTO(String sourceId) {
        // Stored as given; null and empty strings are not rejected.
        SourceId = sourceId;
    }

    /**
     * Gets the source id.
     *
     * @return The source id.
     */
    public String getSourceId() {
        // Null when built with the no-argument constructor and never set.
        return SourceId;
    }

    /**
     * Sets the source id.
     *
     * @param sourceId The source id.
     */
    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }
}
