// Stand-in: no finder covers the BOUMATIC_SQL / PRO_MILK install and it is not in any file; finds nothing.
package com.cyvevo.autoconfig;

import com.cyvevo.streamer.model.Database;

public class AutoConfigTwo {

    public static Database findDatabase() {
        return null;
    }

    public static Database configure(Database database) {
        return null;
    }
}
