package com.cyvevo.autoconfig;

import com.cyvevo.reader.ReaderSync;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

import java.util.ArrayList;
import java.util.List;

// Locates the PCDART source through ReaderSync.getPcdartPath(); runSync reads it as a READER source.
public class DatabaseListLocator {

    public static List<Database> findDatabases() {
        List<Database> databases = new ArrayList<>();
        String path = ReaderSync.getPcdartPath();
        if (path == null) {
            return databases;
        }
        Database database = new Database(DBType.READER);
        database.setType(ReaderType.PCDART);
        database.setName(ReaderType.PCDART.getDisplayName());
        database.setUrl(path);
        databases.add(database);
        return databases;
    }
}
