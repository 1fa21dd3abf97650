/*
 * Stores a Herds object as JSON in the file at Herds.CONFIG_FILE, using Gson through two static
 * methods; the instance field with its getter and setter is separate from them. IOExceptions are
 * printed rather than thrown.
 */
package com.cyvevo.streamer.service;

import com.google.gson.Gson;
import com.cyvevo.streamer.model.Herds;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class HerdsStorage {
    Herds herds;

    public Herds getHerds() {
        return herds;
    }

    public void setHerds(Herds herds) {
        this.herds = herds;
    }

    public static Herds loadHerds() {
        Gson gson = new Gson();
        Herds herds = null;
        // Try-with-resources closes the reader; an IOException leaves herds null.
        try (FileReader reader = new FileReader(Herds.CONFIG_FILE)) {
            herds = gson.fromJson(reader, Herds.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Fall back to an empty configuration when the file is missing or empty
        return herds != null ? herds : new Herds();
    }

    public static void saveHerds(Herds herds) {
        Writer writer = null;
        Gson gson = new Gson();
        try {
            // Opening FileWriter replaces any existing file content before Gson writes the whole
            // object.
            writer = new FileWriter(Herds.CONFIG_FILE);
            gson.toJson(herds, writer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Writer stays null if the FileWriter constructor threw, so there is nothing to close.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
