package com.cyvevo.util;

import java.io.File;

/**
 * The program's folders, all under one base folder: the system property streamer.home, by default
 * .streamer in the user's home.
 */
public class AppPaths {
    public static String BASE_PATH = System.getProperty("streamer.home",
            System.getProperty("user.home") + File.separator + ".streamer") + File.separator;
    public static String APP_DIR = BASE_PATH;
    public static String workDir = BASE_PATH;
    public static String configFile = "config.json";

    static {
        new File(BASE_PATH).mkdirs();
    }

    public static String getBasePath() {
        return BASE_PATH;
    }
}
