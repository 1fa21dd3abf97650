/*
 * Sends one heartbeat. run posts the HeartbeatStart's signal as JSON to the HeartbeatEnd's url
 * with Unirest and counts any status other than 200 as a failure. Transport errors and rejections
 * are both caught, logged and passed to MainApp.bugsnag, so run never throws to whatever executes
 * it.
 */
package com.cyvevo.heartbeat;

import com.cyvevo.eventbus.EventBusException;
import com.cyvevo.streamer.MainApp;
import com.google.gson.Gson;

import java.util.Collections;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Posts one heartbeat (its signal) to its endpoint; a failure is logged and reported, never thrown.
 */
public class HeartbeatTask implements Runnable {
    private static final Logger log = Logger.getLogger(HeartbeatTask.class);
    private final HeartbeatStart start;
    private final HeartbeatEnd end;

    public HeartbeatTask(HeartbeatStart start, HeartbeatEnd end) {
        // Both are held by reference, so a signal that changes on start before run is the one that
        // gets sent.
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        try {
            // The body is a one-key object, for example {"signal":"start"} after startSignal.
            HttpResponse<String> response = Unirest.post(end.url)
                    .header("Content-Type", "application/json")
                    .body(new Gson().toJson(Collections.singletonMap("signal", start.signal)))
                    .asString();
            // Throwing here sends a rejected heartbeat down the same catch path as a network
            // error, so a 500 is logged and reported just like a timeout.
            if (response.getStatus() != 200) {
                throw new EventBusException(String.format("Heartbeat not accepted: HTTP %d", response.getStatus()));
            }
            log.info("Heartbeat sent: " + start.signal);
        } catch (Exception e) {
            log.log(Level.ERROR, "Heartbeat not sent: " + e.getMessage());
            MainApp.bugsnag.notify(e);
        }
    }
}
