/*
 * Finds the AFIFARM source by asking ReaderSync for its path and wraps it through FoundSource as
 * an MSSQL Database. Each call builds a new ReaderSync and looks the path up afresh.
 */
package com.cyvevo.autoconfig;

import com.cyvevo.reader.ReaderSync;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

import java.util.List;

// Locates the AFIFARM source (an MSSQL database) through ReaderSync.getAfifarmPath().
public class AfifarmLocator {

    /**
     * Gives an empty list when no path is found, or else a single Database named by the type's
     * display name.
     */
    public static List<Database> findDatabases() {
        return FoundSource.listAt(new ReaderSync().getAfifarmPath(), DBType.MSSQL, ReaderType.AFIFARM);
    }

    /**
     * Sets the given database's url in place and returns the same object, or returns null and
     * leaves it unchanged when no path is found.
     */
    public static Database configure(Database database) {
        return FoundSource.relocate(database, new ReaderSync().getAfifarmPath());
    }
}
