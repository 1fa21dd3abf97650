/*
 * Holds a static flags array, read through getFlags; it is null unless assigned.
 */
package com.cyvevo.streamer.gui.controller;

public class MainController {
    private static String[] flags;

    public static String[] getFlags() {
        return flags;
    }
}
