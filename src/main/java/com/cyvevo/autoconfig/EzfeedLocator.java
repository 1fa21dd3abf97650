// Stand-in: no finder covers the EZFEED install and it is not in any file; finds nothing.
package com.cyvevo.autoconfig;

import com.cyvevo.streamer.model.Database;

public class EzfeedLocator {

    public static Database findDatabase() {
        return null;
    }
}
