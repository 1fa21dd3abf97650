package com.cyvevo.util;

public class AppPaths2 {
    public static String getBasePath() {
        return AppPaths.BASE_PATH;
    }
}
