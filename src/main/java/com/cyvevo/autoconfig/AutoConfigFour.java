// Stand-in: no finder covers the FEED_WATCH / AFIFARM (re-locate) install and it is not in any file; finds nothing.
package com.cyvevo.autoconfig;

import com.cyvevo.streamer.model.Database;

import java.util.ArrayList;
import java.util.List;

public class AutoConfigFour {

    public static List<Database> findDatabases() {
        return new ArrayList<>();
    }

    public static Database configure(Database database) {
        return null;
    }
}
