package com.cyvevo.auth;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.codec.binary.Base64;

/**
 * An authentication token, kept Base64-encoded.
 */
public class AuthToken {

    /** The Base64-encoded id token. */
    @SerializedName("id_token")
    private String idToken;

    /** Default Constructor. */
    public AuthToken() {

    }

    /**
     * Gets the decoded id token.
     *
     * @return the decoded id token, or null if none is set
     */
    public String getIdToken() {
        if (idToken != null) {
            // Decodes with the platform default charset, as the constructor encodes; a value read
            // from the "id_token" key is decoded the same way.
            return new String(Base64.decodeBase64(idToken));
        }

        return null;
    }

    /**
     * The Constructor.
     *
     * @param token the token, stored Base64-encoded
     */
    public AuthToken(String token) {
        // A null token throws NullPointerException. Example: "abc" is stored as "YWJj".
        this.idToken = Base64.encodeBase64String(token.getBytes());
    }
}
