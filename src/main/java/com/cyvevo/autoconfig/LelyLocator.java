/*
 * Finds the LELY source as an MSSQL Database from ReaderSync.readCachedPath(), building a new
 * ReaderSync on each call.
 */
package com.cyvevo.autoconfig;

import com.cyvevo.reader.ReaderSync;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

// Locates the LELY source (an MSSQL database) through ReaderSync.readCachedPath().
public class LelyLocator {

    public static Database findDatabase() {
        // Gives null when there is no cached path.
        return FoundSource.at(new ReaderSync().readCachedPath(), DBType.MSSQL, ReaderType.LELY);
    }

    public static Database configure(Database database) {
        // Updates and returns the same object, or gives null and leaves it unchanged when there is
        // no path.
        return FoundSource.relocate(database, new ReaderSync().readCachedPath());
    }
}
