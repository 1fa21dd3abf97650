// Stand-in: installs nothing here; the vendor update procedure is not in any file, so update requests are only logged.
package com.cyvevo.streamer.service;

import org.apache.log4j.Logger;

public class UpdateManager {
    private static final Logger log = Logger.getLogger(UpdateManager.class);

    public UpdateManager() {
    }

    public void update() {
        log.info("Update requested: nothing is installed by this build");
    }

    public void updateToVersion(String version) {
        log.info("Update to version " + version + " requested: nothing is installed by this build");
    }
}
