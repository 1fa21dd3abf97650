/*
 * Checks the Gson mapping of the API DTOs: an error read from JSON with nested data, and requests
 * written with capitalized keys.
 */
package com.cyvevo.api.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DtoJsonTest {
    private final Gson gson = new Gson();

    @Test
    void errorIsReadWithItsData() {
        ErrorDTO error = gson.fromJson("{\"Message\":\"Bad herd\",\"Data\":{\"Type\":\"Herd\",\"Guid\":\"g-1\"}}", ErrorDTO.class);

        assertEquals("Bad herd", error.getMessage());
        assertEquals("Herd", error.getData().getType());
        // Writing the data back gives the same keys in the same order, so the nested data keeps
        // Type before Guid.
        assertEquals("{\"Type\":\"Herd\",\"Guid\":\"g-1\"}", gson.toJson(error.getData()));
    }

    @Test
    void requestsAreWrittenWithTheApiKeyNames() {
        // The constructor order is streamer id, herd id, provider type and guid, as the assertions
        // below pin: 7, 3, 2 and guid-1.
        DataProviderDTO provider = new DataProviderDTO(7L, 3L, 2L, "guid-1");
        provider.setId(11L);
        provider.setTables(Arrays.asList("Cows", "Milk"));
        JsonObject json = gson.toJsonTree(provider).getAsJsonObject();
        assertEquals(11L, json.get("Id").getAsLong());
        assertEquals(3L, json.get("HerdId").getAsLong());
        assertEquals(7L, json.get("StreamerId").getAsLong());
        assertEquals(2L, json.get("DataProviderType").getAsLong());
        assertEquals("guid-1", json.get("DataProviderGuid").getAsString());
        assertEquals("[\"Cows\",\"Milk\"]", json.get("Tables").toString());

        assertEquals("{\"SourceId\":\"s-9\"}", gson.toJson(new StreamerDTO("s-9")));

        JsonObject herd = gson.toJsonTree(new HerdDTO("Farm", "h-1", "Main", "2", "1000", "Town")).getAsJsonObject();
        // Comparing the whole string checks the key order as well as the values.
        assertEquals("{\"Name\":\"Farm\",\"Guid\":\"h-1\",\"Street\":\"Main\",\"Number\":\"2\",\"Zip\":\"1000\",\"City\":\"Town\"}",
                herd.toString());
    }
}
