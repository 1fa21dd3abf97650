package com.cyvevo.autoconfig;

import com.cyvevo.reader.ReaderSync;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

// Locates the AGROVISION database through ReaderSync.getAgrovisionPath(), then ReaderSync.getPathForType(AGROVISION);
// runSync reads AGROVISION_SQL as an SQL source.
public class AgroDatabaseLocator {

    public static Database findDatabase(ReaderType type) {
        String path = new ReaderSync().getAgrovisionPath();
        if (path == null) {
            path = ReaderSync.getPathForType(ReaderType.AGROVISION).getKey();
        }
        return FoundSource.at(path, DBType.SQL, type);
    }
}
