package com.cyvevo.autoconfig;

import com.cyvevo.reader.ReaderSync;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

// Locates the LELY source (an MSSQL database) through ReaderSync.readCachedPath().
public class AutoConfigSix {

    public static Database findDatabase() {
        String path = new ReaderSync().readCachedPath();
        if (path == null) {
            return null;
        }
        Database database = new Database(DBType.MSSQL);
        database.setType(ReaderType.LELY);
        database.setName(ReaderType.LELY.getDisplayName());
        database.setUrl(path);
        return database;
    }

    // the same lookup as findDatabase(), under the name DatabaseLoader uses
    public static Database locate() {
        return findDatabase();
    }

    public static Database configure(Database database) {
        String path = new ReaderSync().readCachedPath();
        if (path == null) {
            return null;
        }
        database.setUrl(path);
        return database;
    }
}
