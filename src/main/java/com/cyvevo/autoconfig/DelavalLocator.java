/*
 * Finds the DELAVAL source as an MSSQL Database. The path comes from the key of what
 * ReaderSync.getPathForType(DELAVAL_DT) returns, while the Database is typed DELAVAL.
 */
package com.cyvevo.autoconfig;

import com.cyvevo.reader.ReaderSync;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

import java.util.List;

// Locates the DELAVAL source (an MSSQL database) through ReaderSync.getPathForType(DELAVAL_DT).
public class DelavalLocator {

    /**
     * Gives an empty list when the key is null, or else a single entry.
     */
    public static List<Database> findDatabases() {
        return FoundSource.listAt(ReaderSync.getPathForType(ReaderType.DELAVAL_DT).getKey(), DBType.MSSQL, ReaderType.DELAVAL);
    }

    /**
     * Re-points the given database at the path in place, or gives null for a null path.
     */
    public static Database configure(Database database) {
        return FoundSource.relocate(database, ReaderSync.getPathForType(ReaderType.DELAVAL_DT).getKey());
    }
}
