package com.cyvevo.streamer.model;

import com.cyvevo.util.AppPaths;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * A file source is read from a temporary copy in the temp folder of the base folder, so the farm
 * program that owns the file is not disturbed; the copy is deleted after.
 */
public class DBDefault {

    public static String updateURLWithTemp(String url) {
        return AppPaths.BASE_PATH + "temp" + File.separator + new File(url).getName();
    }

    public static void createCopyOfFile(Database database) throws IOException {
        FileUtils.copyFile(new File(database.getUrl()), new File(updateURLWithTemp(database.getUrl())));
    }

    public static void deleteDuplicateFile(Database database) {
        FileUtils.deleteQuietly(new File(updateURLWithTemp(database.getUrl())));
    }
}
