/*
 * Checks that a file source is copied and read through the copy's URL, and that deleting the
 * duplicate leaves the original intact.
 */
package com.cyvevo.streamer.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DBDefaultTest {

    @Test
    void fileSourceIsReadFromATemporaryCopyThatIsDeletedAfter(@TempDir Path dir) throws Exception {
        Path original = Files.writeString(dir.resolve("herd.db"), "rows");
        Database database = new Database(DBType.SQLITE);
        database.setUrl(original.toString());

        DBDefault.createCopyOfFile(database);
        // updateURLWithTemp maps the original path to the copy's path; createCopyOfFile runs first
        // so that the file exists.
        database.setUrl(DBDefault.updateURLWithTemp(database.getUrl()));
        File copy = new File(database.getUrl());
        assertEquals("rows", FileUtils.readFileToString(copy, StandardCharsets.UTF_8));

        DBDefault.deleteDuplicateFile(database);
        assertFalse(copy.exists());
        // The original keeps its content after the copy is deleted.
        assertEquals("rows", Files.readString(original));
    }
}
