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
        try (InputStream in = new FileInputStream(SETTINGS_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            log.info("No settings read from " + SETTINGS_FILE + ": " + e.getMessage());
        }
    }

    public AppProperties() {
    }

    public static String getProperty(String key) {
        return properties.getProperty(key);
    }

    public static String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
