/*
 * A checked exception that only passes a message to its superclass.
 */
package com.cyvevo.streamer.service.db;

public class DbNotification extends Exception {
    public DbNotification(String message) {
        super(message);
    }
}
