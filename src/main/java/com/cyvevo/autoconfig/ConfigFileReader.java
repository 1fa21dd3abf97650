// Stand-in: the vendor config files that UNIFORM, SAC, BOUMATIC and TMR_TRACKER come from are not in any file; finds nothing.
package com.cyvevo.autoconfig;

import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.model.Database;

import java.util.ArrayList;
import java.util.List;

public class ConfigFileReader {

    public static List<Database> readDatabases(ReaderType type) {
        return new ArrayList<>();
    }
}
