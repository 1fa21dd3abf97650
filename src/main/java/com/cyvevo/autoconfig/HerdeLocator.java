package com.cyvevo.autoconfig;

import com.cyvevo.reader.ReaderSync;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

// Locates the HERDE_PLUS source through ReaderSync.getHerdePath(); the path is a folder on disk, kept as a FILE source.
public class HerdeLocator {

    public static Database findDatabase() {
        String path = new ReaderSync().getHerdePath();
        if (path == null) {
            return null;
        }
        Database database = new Database(DBType.FILE);
        database.setType(ReaderType.HERDE_PLUS);
        database.setName(ReaderType.HERDE_PLUS.getDisplayName());
        database.setUrl(path);
        return database;
    }
}
