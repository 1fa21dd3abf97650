// Stand-in: the byte layout of a PCDART cow file is not in any file; it reads no cows and holds what its callers use.
package com.cyvevo.reader.model.pcdart;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class CowFile {
    public List<Cow> cowBlocks = new ArrayList<>();

    private final String path;

    public CowFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    // The record layout is unknown, so no cows are read: cowBlocks stays empty.
    public void readPCDARTFile(int version) throws IOException {
    }

    // The callers fix no epoch: day 0 is taken as 1 January 1970 (a plain choice, not the file's own epoch).
    public static DateTime getDate(int days) {
        return new DateTime(1970, 1, 1, 0, 0).plusDays(days);
    }
}
