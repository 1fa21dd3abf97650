/*
 * Posts each Request it is handed to the web API as a JSON row, tagged with this sender's source
 * id. Any failure is logged and reported to Bugsnag instead of reaching the caller.
 */
package com.cyvevo.sender;

import com.cyvevo.eventbus.EventBusException;
import com.cyvevo.reader.data.Request;
import com.cyvevo.reader.data.RequestListener;
import com.cyvevo.streamer.MainApp;
import com.cyvevo.streamer.model.DatabaseTableRowPayload;
import com.cyvevo.util.AppProperties;
import com.google.gson.Gson;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Sends the row of each Request to the web API for its source id.
 */
public class HeartbeatSender implements RequestListener {
    private static final Logger log = Logger.getLogger(HeartbeatSender.class);
    private final Gson gson = new Gson();
    /**
     * Fixed when the sender is built, from AppProperties.API_URL plus /rows.
     */
    private final String url = AppProperties.API_URL + "/rows";
    private final Long sourceId;

    public HeartbeatSender(Long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void onRequest(Request request) {
        DatabaseTableRowPayload payload = new DatabaseTableRowPayload();
        payload.setTableRowData(request);
        try {
            HttpResponse<String> response = Unirest.post(url)
                    .queryString("sourceId", sourceId)
                    .header("Content-Type", "application/json")
                    .body(gson.toJson(payload))
                    .asString();
            // Only 200 counts as accepted. Any other status, even another 2xx such as 201, becomes
            // an exception, so it takes the same log-and-report path as a network failure.
            if (response.getStatus() != 200) {
                throw new EventBusException(String.format("Row not accepted: HTTP %d", response.getStatus()));
            }
        } catch (Exception e) {
            log.log(Level.ERROR, "Row not sent: " + e.getMessage());
            MainApp.bugsnag.notify(e);
        }
    }
}
