package com.cyvevo.autoconfig;

import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

import java.util.ArrayList;
import java.util.List;

// Builds the Database of a source that a path finder found; nothing where it found no path.
class FoundSource {

    static Database at(String path, DBType dbType, ReaderType type) {
        if (path == null) {
            return null;
        }
        Database database = new Database(dbType);
        database.setType(type);
        database.setName(type.getDisplayName());
        database.setUrl(path);
        return database;
    }

    static List<Database> listAt(String path, DBType dbType, ReaderType type) {
        List<Database> databases = new ArrayList<>();
        if (path != null) {
            databases.add(at(path, dbType, type));
        }
        return databases;
    }

    // points a known source at the path found again
    static Database relocate(Database database, String path) {
        if (path == null) {
            return null;
        }
        database.setUrl(path);
        return database;
    }
}
