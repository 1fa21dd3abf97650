package com.cyvevo.api.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Details of an error.
 */
public class ErrorDataDTO {

    /** The type. */
    @SerializedName("Type")
    private String type;

    /** The guid. */
    @SerializedName("Guid")
    private String guid;

    /**
     * Gets the type.
     *
     * @return the type
     */
    public String getType() {
        // Read from the JSON key "Type" and null when that key is absent.
        return type;
    }

    /**
     * Sets the type.
     *
     * @param type the new type
     */
    public void setType(String type) {
        this.type = type;
    }


}
