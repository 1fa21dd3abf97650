/*
 * A checked exception carrying only a message; HeartbeatTask throws it for rejected heartbeats.
 */
package com.cyvevo.eventbus;

public class EventBusException extends Exception {
    public EventBusException(String message) {
        super(message);
    }
}
