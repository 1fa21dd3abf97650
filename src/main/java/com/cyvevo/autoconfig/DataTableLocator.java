// Stand-in: no finder covers the DC305 install and it is not in any file; finds nothing.
package com.cyvevo.autoconfig;

import com.cyvevo.streamer.model.Database;

import java.util.ArrayList;
import java.util.List;

public class DataTableLocator {

    public static List<Database> findDatabases() {
        return new ArrayList<>();
    }
}
