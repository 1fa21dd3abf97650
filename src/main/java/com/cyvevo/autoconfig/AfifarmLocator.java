package com.cyvevo.autoconfig;

import com.cyvevo.reader.ReaderSync;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

import java.util.ArrayList;
import java.util.List;

// Locates the AFIFARM source (an MSSQL database) through ReaderSync.getAfifarmPath().
public class AfifarmLocator {

    public static List<Database> findDatabases() {
        List<Database> databases = new ArrayList<>();
        String path = new ReaderSync().getAfifarmPath();
        if (path == null) {
            return databases;
        }
        Database database = new Database(DBType.MSSQL);
        database.setType(ReaderType.AFIFARM);
        database.setName(ReaderType.AFIFARM.getDisplayName());
        database.setUrl(path);
        databases.add(database);
        return databases;
    }

    public static Database configure(Database database) {
        String path = new ReaderSync().getAfifarmPath();
        if (path == null) {
            return null;
        }
        database.setUrl(path);
        return database;
    }
}
