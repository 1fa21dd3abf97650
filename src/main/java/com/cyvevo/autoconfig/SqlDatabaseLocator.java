package com.cyvevo.autoconfig;

import com.cyvevo.reader.ReaderSync;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

// Locates the GEA source through ReaderSync.getGeaPath(); runSync reads it as a READER source.
public class SqlDatabaseLocator {

    public static Database findDatabase() {
        String path = ReaderSync.getGeaPath();
        if (path == null) {
            return null;
        }
        Database database = new Database(DBType.READER);
        database.setType(ReaderType.GEA);
        database.setName(ReaderType.GEA.getDisplayName());
        database.setUrl(path);
        return database;
    }
}
