/*
 * Uploads the log file of the root logger's first file appender that has a file name to the web
 * API's /logs path, as a multipart field named file. send finds the file through logFile and
 * returns with an info line when there is none. Upload failures, including an HTTP status other
 * than 200, end in one catch that logs the message and reports the exception to MainApp.bugsnag.
 */
package com.cyvevo.streamer.service;

import com.cyvevo.eventbus.EventBusException;
import com.cyvevo.streamer.MainApp;
import com.cyvevo.util.AppProperties;

import java.io.File;
import java.util.Enumeration;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Posts the log file (that of the root logger's file appender, if there is one) to the web API.
 */
public class LogSender {
    private static final Logger log = Logger.getLogger(LogSender.class);

    public LogSender() {
    }

    public void send() {
        File file = logFile();
        if (file == null) {
            log.info("No log file to send");
            return;
        }
        try {
            HttpResponse<?> response = Unirest.post(AppProperties.API_URL + "/logs")
                    .field("file", file)
                    .asEmpty();
            // Any status but 200, including 201 or 204, becomes an exception, so it takes the same
            // logging and reporting path as a network error.
            if (response.getStatus() != 200) {
                throw new EventBusException(String.format("Log file not accepted: HTTP %d", response.getStatus()));
            }
            log.info("Log file sent: " + file.getName());
        } catch (Exception e) {
            log.log(Level.ERROR, "Log file not sent: " + e.getMessage());
            MainApp.bugsnag.notify(e);
        }
    }

    private File logFile() {
        Enumeration<?> appenders = Logger.getRootLogger().getAllAppenders();
        while (appenders.hasMoreElements()) {
            Object appender = appenders.nextElement();
            // Appenders without a file name are skipped, so the first one with a name wins.
            if (appender instanceof FileAppender && ((FileAppender) appender).getFile() != null) {
                return new File(((FileAppender) appender).getFile());
            }
        }
        return null;
    }
}
