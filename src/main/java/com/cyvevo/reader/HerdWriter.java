/*
 * Converts an animal model into a Request. The body names the record kind, the method carries the
 * farm id, the session holds the reader type and the token holds the output directory. Each
 * top-level field that Gson serializes becomes one parameter. Fields Gson leaves out, such as null
 * or static ones, produce no parameter.
 */
package com.cyvevo.reader;

import com.cyvevo.reader.data.Request;
import com.cyvevo.reader.model.pcdart.Calf;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Turns an imported animal or calf into a Request for the listeners, as DatabaseLoader does for a table row.
 */
public class HerdWriter {
    private static final String RECORD_NAME = "Animal";
    private static final String CALF_RECORD_NAME = "Calf";

    private final Gson gson = new Gson();
    private final ReaderType readerType;
    private final String outputDirectory;
    private final String farmId;

    public HerdWriter(ReaderType readerType, String outputDirectory, String farmId) {
        this.readerType = readerType;
        this.outputDirectory = outputDirectory;
        this.farmId = farmId;
    }

    public Request convert(Object animal) {
        Request request = new Request();
        // A Calf is labelled Calf; anything else, an Animal included, is labelled Animal.
        request.setBody(animal instanceof Calf ? CALF_RECORD_NAME : RECORD_NAME);
        request.setMethod(farmId);
        request.setSession(readerType);
        request.setToken(outputDirectory);
        // The argument must serialize to a JSON object; a plain string or number would fail at
        // getAsJsonObject.
        for (Map.Entry<String, JsonElement> field : gson.toJsonTree(animal).getAsJsonObject().entrySet()) {
            request.putParam(field.getKey(), toValue(field.getValue()));
        }
        return request;
    }

    // Plain values stay plain (strings, numbers, booleans); lists and objects become their JSON text.
    private static Object toValue(JsonElement element) {
        // For example, a true field stays a Boolean, 12.5 stays a Number, and a list [1,2] becomes
        // the string "[1,2]".
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                return primitive.getAsNumber();
            }
            return primitive.getAsString();
        }
        return element.toString();
    }
}
