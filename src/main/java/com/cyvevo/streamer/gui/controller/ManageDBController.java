/*
 * Keeps the int mode it was built with; the mode cannot change afterwards.
 */
package com.cyvevo.streamer.gui.controller;

public class ManageDBController {
    private final int mode;

    public ManageDBController(int mode) {
        this.mode = mode;
    }
}
