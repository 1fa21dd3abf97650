/*
 * Holds three static ints shared across the whole process, all starting at zero. Only flag has a
 * setter, so singlePass and state stay zero here.
 */
package com.cyvevo.reader.model;

public class BaseEvent {
    private static int flag = 0;
    private static int singlePass = 0;
    private static int state = 0;

    public static int getFlag() {
        return flag;
    }

    public static void setFlag(int flag) {
        BaseEvent.flag = flag;
    }

    public static int getSinglePass() {
        return singlePass;
    }

    public static int getState() {
        return state;
    }
}
