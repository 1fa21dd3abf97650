/*
 * Checks that a constructed token comes back unchanged, that the id_token JSON value is converted
 * on reading, and that the empty constructor leaves null.
 */
package com.cyvevo.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.Gson;

import org.junit.jupiter.api.Test;

class AuthTokenTest {

    @Test
    void tokenComesBackAsGivenAndAsReadFromJson() {
        assertEquals("abc.def", new AuthToken("abc.def").getIdToken());
        assertEquals("abc", new Gson().fromJson("{\"id_token\":\"YWJj\"}", AuthToken.class).getIdToken());
        assertNull(new AuthToken().getIdToken());
    }
}
