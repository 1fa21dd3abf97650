package com.cyvevo.api.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Basic details for a herd from the API
 */
public class HerdDTO {

    /** The id. */
    @SerializedName("Id")
    private Long id;

    /** The name. */
    @SerializedName("Name")
    private String name;

    /** The guid. */
    @SerializedName("Guid")
    private String guid;

    /** The street. */
    @SerializedName("Street")
    private String street;

    /** The number. */
    @SerializedName("Number")
    private String number;

    /** The zip. */
    @SerializedName("Zip")
    private String zip;

    /** The city. */
    @SerializedName("City")
    private String city;

    /**
     * Instantiates a new herd dto.
     *
     * @param name the name
     */
    public HerdDTO(String name) {
        // Only the name is set; id, guid and the address fields stay null.
        this.name = name;
    }

    /**
     * Instantiates a new herd dto.
     *
     * @param name the name
     * @param guid the guid
     * @param street the street
     * @param number the number
     * @param zip the zip
     * @param city the city
     */
    public HerdDTO(String name, String guid, String street, String number, String zip, String city) {
        // Neither constructor takes an id, so id stays null unless set from inside this class.
        this.name = name;
        this.guid = guid;
        this.street = street;
        this.number = number;
        this.zip = zip;
        this.city = city;
    }

    /**
     * Gets the id.
     *
     * @return the id
     */
    private Long getId() {
        // This and the other accessors are private, so code outside HerdDTO cannot use them;
        // street, number, zip and city have no accessors at all.
        return id;
    }

    /**
     * Sets the id.
     *
     * @param id the new id
     */
    private void setId(Long id) {
        this.id = id;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    private String getName() {
        return name;
    }

    /**
     * Sets the name.
     *
     * @param name the new name
     */
    private void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the guid.
     *
     * @return the guid
     */
    private String getGuid() {
        return guid;
    }

    /**
     * Sets the guid.
     *
     * @param guid the new guid
     */
    private void setGuid(String guid) {
        this.guid = guid;
    }
}
