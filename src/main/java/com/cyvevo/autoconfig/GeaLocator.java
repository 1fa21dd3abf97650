package com.cyvevo.autoconfig;

import com.cyvevo.reader.ReaderSync;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

// Locates the GEA source through ReaderSync.getGeaPath(); runSync reads it as a READER source.
public class GeaLocator {

    public static Database findDatabase() {
        return FoundSource.at(ReaderSync.getGeaPath(), DBType.READER, ReaderType.GEA);
    }
}
