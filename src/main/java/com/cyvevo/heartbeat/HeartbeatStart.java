package com.cyvevo.heartbeat;

/**
 * The signal of a heartbeat: the start or the stop of a streaming run.
 */
public class HeartbeatStart {
    String signal;

    public HeartbeatStart() {
    }

    public HeartbeatStart startSignal() {
        signal = "start";
        return this;
    }

    public HeartbeatStart stopSignal() {
        signal = "stop";
        return this;
    }
}
