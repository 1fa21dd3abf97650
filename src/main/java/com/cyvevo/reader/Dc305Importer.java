/*
 * Reads a DC305 file through CowFile and publishes one Request per cow page. Each request carries
 * the reader type as its session and the output directory as its token. It also gets one parameter
 * per described item, valued from that page, so every request has the same keys. It runs as
 * process, after dispatch has sent onStart.
 */
package com.cyvevo.reader;

import com.cyvevo.reader.data.Request;
import com.cyvevo.reader.model.dairyComp305.CowFile;
import com.cyvevo.reader.model.dairyComp305.CowPage;
import com.cyvevo.reader.model.dairyComp305.Item;
import com.cyvevo.streamer.MainApp;

import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Reads a DC305 file through CowFile and publishes one Request per cow page, its items by description.
 */
public class Dc305Importer extends BaseTask {
    private static final Logger log = Logger.getLogger(Dc305Importer.class);
    private final ReaderType readerType;
    private final String outputDirectory;
    private final String inputDirectory;

    public Dc305Importer(ReaderType readerType, String outputDirectory, String inputDirectory, String farmId) {
        this.readerType = readerType;
        this.outputDirectory = outputDirectory;
        this.inputDirectory = inputDirectory;
    }

    @Override
    public void process() {
        try {
            CowFile cowFile = new CowFile(inputDirectory);
            cowFile.readDC305File();
            for (CowPage page : cowFile.getCowPages()) {
                Request request = new Request();
                request.setSession(readerType);
                request.setToken(outputDirectory);
                for (Item item : cowFile.getItems()) {
                    // Items with no description are skipped, so a null key never reaches putParam.
                    if (item.getDescription() != null) {
                        request.putParam(item.getDescription(), page.getItem(item));
                    }
                }
                publish(request);
            }
        } catch (IOException e) {
            log.log(Level.ERROR, "DC305 file not read: " + inputDirectory, e);
            MainApp.bugsnag.notify(e);
        }
        // Runs after both success and a read failure, logging how many requests were published.
        complete();
    }
}
