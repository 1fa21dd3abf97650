/*
 * Collects identity and platform data into a JSON object and posts it to the web API's /report
 * path. Building and sending are separate steps: the caller sets the source id, calls buildReport
 * and passes the string to sendReport. sendReport logs every failure and reports it to
 * MainApp.bugsnag instead of throwing.
 */
package com.cyvevo.streamer.service;

import com.cyvevo.eventbus.EventBusException;
import com.cyvevo.streamer.MainApp;
import com.cyvevo.util.AppProperties;
import com.cyvevo.util.AppUtil;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Builds a short report of this streamer (source id, system, version) and posts it to the web API.
 */
public class ReportSender {
    private static final Logger log = Logger.getLogger(ReportSender.class);
    /**
     * Stays null until setSourceId is called; buildReport puts whatever it holds at that moment.
     */
    private String sourceId;

    public ReportSender() {
    }

    public String buildReport() {
        // LinkedHashMap keeps insertion order, so the JSON keys come out as sourceId, os, arch,
        // java, version.
        Map<String, String> report = new LinkedHashMap<>();
        report.put("sourceId", sourceId);
        report.put("os", System.getProperty("os.name") + " " + System.getProperty("os.version"));
        report.put("arch", AppUtil.getPlatform());
        report.put("java", System.getProperty("java.version"));
        report.put("version", new AppUtil().getVersion());
        return new Gson().toJson(report);
    }

    public void sendReport(String report) {
        try {
            HttpResponse<String> response = Unirest.post(AppProperties.API_URL + "/report")
                    .header("Content-Type", "application/json")
                    .body(report)
                    .asString();
            // Any status but 200 is thrown and caught just below, sharing the path of network
            // errors.
            if (response.getStatus() != 200) {
                throw new EventBusException(String.format("Report not accepted: HTTP %d", response.getStatus()));
            }
            log.info("Report sent");
        } catch (Exception e) {
            log.log(Level.ERROR, "Report not sent: " + e.getMessage());
            MainApp.bugsnag.notify(e);
        }
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
