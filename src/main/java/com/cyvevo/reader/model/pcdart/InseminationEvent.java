// Stand-in: the byte layout of a PCDART insemination event record is not in any file; it holds the fields its callers read (text empty).
package com.cyvevo.reader.model.pcdart;

public class InseminationEvent extends Event {
    public String pn = "";
    public String vetCheckDate;

    private String serviceSire = "";
    private int tech;
    private String trigger = "";
    private int serviceNumber;

    public InseminationEvent(byte[] eventBytes, String activeSensor, boolean lpr) {
    }

    public String getName() {
        return "Insemination";
    }

    public String getServiceSire() {
        return serviceSire;
    }

    public int getTech() {
        return tech;
    }

    public String getTrigger() {
        return trigger;
    }

    public int getServiceNumber() {
        return serviceNumber;
    }
}
