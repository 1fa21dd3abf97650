package com.cyvevo.heartbeat;

import com.cyvevo.util.AppProperties;

/**
 * The endpoint of the web API that receives heartbeats.
 */
public class HeartbeatEnd {
    final String url = AppProperties.getProperty("api.url", "http://localhost:8080") + "/heartbeat";

    public HeartbeatEnd() {
    }
}
