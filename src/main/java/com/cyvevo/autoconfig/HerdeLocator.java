package com.cyvevo.autoconfig;

import com.cyvevo.reader.ReaderSync;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

// Locates the HERDE_PLUS source through ReaderSync.getHerdePath(); the path is a folder on disk, kept as a FILE source.
public class HerdeLocator {

    public static Database findDatabase() {
        return FoundSource.at(new ReaderSync().getHerdePath(), DBType.FILE, ReaderType.HERDE_PLUS);
    }
}
