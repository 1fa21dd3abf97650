// Stand-in: the byte layout of a PCDART left-herd event record is not in any file; it holds the fields its callers read (text empty).
package com.cyvevo.reader.model.pcdart;

public class LeftEvent extends Event {
    public String reason = "";
    public String remarks = "";

    public LeftEvent(byte[] eventBytes, boolean lpr) {
    }

    public String getName() {
        return "Left";
    }
}
