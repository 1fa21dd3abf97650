/*
 * Loads the settings file once, when the class initializes, and answers lookups from the loaded
 * Properties, with optional defaults.
 */
package com.cyvevo.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The settings: a java.util.Properties file, streamer.properties in the base folder.
 */
public class AppProperties {
    public static final String SETTINGS_FILE = AppPaths.BASE_PATH + "streamer.properties";
    private static final Logger log = Logger.getLogger(AppProperties.class);
    private static final Properties properties = new Properties();

    static {
        // Static initializers run in text order, so this block runs before the API_URL initializer
        // below, which therefore sees the loaded file. A missing or unreadable file is only logged
        // and leaves the properties empty.
        try (InputStream in = new FileInputStream(SETTINGS_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            log.info("No settings file at " + SETTINGS_FILE + ": the defaults apply");
        }
    }

    /** The address of the web API. */
    public static final String API_URL = getProperty("api.url", "http://localhost:8080");

    public AppProperties() {
    }

    public static String getProperty(String key) {
        return properties.getProperty(key);
    }

    public static String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
