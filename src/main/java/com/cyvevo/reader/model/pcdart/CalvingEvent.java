// Stand-in: the byte layout of a PCDART calving event record is not in any file; it holds the fields its callers read (text empty).
package com.cyvevo.reader.model.pcdart;

public class CalvingEvent extends Event {
    public int difficulty;
    public String remarks = "";
    public String name = "";
    public String sexDisposal1 = "";
    public String sexDisposal2 = "";
    public String index1 = "";
    public String index2 = "";

    public CalvingEvent(byte[] eventBytes, String activeSensor, boolean lpr) {
    }

    public String getName() {
        return "Calving";
    }
}
