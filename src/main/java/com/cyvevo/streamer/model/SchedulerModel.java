/*
 * Holds the streaming period as an int and the time of the last streaming stop as text. The last
 * stop can be set but is not read back in this class.
 */
package com.cyvevo.streamer.model;

public class SchedulerModel {
    private String last_streaming_stop;
    private int streaming_period;

    public void setLast_streaming_stop(String last_streaming_stop) {
        this.last_streaming_stop = last_streaming_stop;
    }

    public int getStreaming_period() {
        return streaming_period;
    }

    public void setStreaming_period(int streaming_period) {
        this.streaming_period = streaming_period;
    }
}
