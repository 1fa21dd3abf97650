// Stand-in: the vendor-API source layout is not in any file; keeps what it is given and reads nothing.
package com.cyvevo.reader;

import com.cyvevo.streamer.model.Database;

import org.apache.log4j.Logger;

public class ApiImporter extends BaseTask {
    private static final Logger log = Logger.getLogger(ApiImporter.class);
    private final Database database;
    private final String decryptKey;

    public ApiImporter(Database database, String decryptKey) {
        this.database = database;
        this.decryptKey = decryptKey;
    }

    @Override
    public void process() {
        log.info("No reader for the API source " + database.getType() + ": nothing read");
        complete();
    }
}
