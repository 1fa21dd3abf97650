/*
 * Returns AppPaths.BASE_PATH, the base folder ending in a separator.
 */
package com.cyvevo.util;

public class AppFolder {
    public static String getPath() {
        return AppPaths.BASE_PATH;
    }
}
