package com.cyvevo.autoconfig;

import com.cyvevo.reader.ReaderSync;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

import java.util.List;

// Locates the PCDART source through ReaderSync.getPcdartPath(); runSync reads it as a READER source.
public class DatabaseListLocator {

    public static List<Database> findDatabases() {
        return FoundSource.listAt(ReaderSync.getPcdartPath(), DBType.READER, ReaderType.PCDART);
    }
}
