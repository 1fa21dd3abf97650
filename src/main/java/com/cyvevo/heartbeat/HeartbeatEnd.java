package com.cyvevo.heartbeat;

import com.cyvevo.util.AppProperties;

/**
 * The endpoint of the web API that receives heartbeats.
 */
public class HeartbeatEnd {
    final String url = AppProperties.API_URL + "/heartbeat";

    public HeartbeatEnd() {
    }
}
