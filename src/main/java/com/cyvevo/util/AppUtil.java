/*
 * Small static helpers over AppProperties, File.mkdirs and system properties; getVersion reads the
 * package's Implementation-Version and returns null when the manifest has none.
 */
package com.cyvevo.util;

import java.io.File;

public class AppUtil {
    public AppUtil() {
    }

    public static String getProperty(String key) {
        return AppProperties.getProperty(key);
    }

    public static void createDirectory(String path) {
        new File(path).mkdirs();
    }

    public static String getPlatform() {
        return System.getProperty("os.arch");
    }

    public String getVersion() {
        return AppUtil.class.getPackage().getImplementationVersion();
    }
}
