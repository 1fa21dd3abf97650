// Stand-in: the layout of a GEA source is not in any file; keeps what it is given and reads nothing.
package com.cyvevo.reader;

import org.apache.log4j.Logger;

public class GeaImporter extends BaseTask {
    private static final Logger log = Logger.getLogger(GeaImporter.class);
    private final ReaderType readerType;
    private final String outputDirectory;
    private final String inputDirectory;
    private final String farmId;

    public GeaImporter(ReaderType readerType, String outputDirectory, String inputDirectory, String farmId) {
        this.readerType = readerType;
        this.outputDirectory = outputDirectory;
        this.inputDirectory = inputDirectory;
        this.farmId = farmId;
    }

    @Override
    public void process() {
        log.info("No reader for " + readerType + " at " + inputDirectory + ": nothing read");
        complete();
    }
}
