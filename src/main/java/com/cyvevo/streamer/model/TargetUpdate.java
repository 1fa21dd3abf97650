/*
 * Holds a version and a list of source ids. Both can be read but not set here, so either may be
 * null.
 */
package com.cyvevo.streamer.model;

import java.util.List;

public class TargetUpdate {
    private List<String> listOfSourceIds;
    private String version;

    public List<String> getListOfSourceIds() {
        return listOfSourceIds;
    }

    public String getVersion() {
        return version;
    }
}
