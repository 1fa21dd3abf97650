package com.cyvevo.api.dto;

import com.google.gson.annotations.SerializedName;

/**
 * DTO for holding error information from the API response
 */
public class ErrorDTO {

    /** The message. */
    @SerializedName("Message")
    private String message;

    /** The data. */
    @SerializedName("Data")
    private ErrorDataDTO data;

    /**
     * Gets the message.
     *
     * @return the message
     */
    public String getMessage() {
        // Filled from the JSON key "Message"; null when the response has no such key.
        return message;
    }

    /**
     * Sets the message.
     *
     * @param message the new message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Gets the data.
     *
     * @return the data
     */
    public ErrorDataDTO getData() {
        // Null when the response carries no "Data" object.
        return data;
    }

    /**
     * Sets the data.
     *
     * @param data the new data
     */
    public void setData(ErrorDataDTO data) {
        this.data = data;
    }
}
