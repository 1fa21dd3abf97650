// Stand-in: the byte layout of a PCDART barren (vet check) event record is not in any file; it holds what its callers read.
package com.cyvevo.reader.model.pcdart;

public class BarrenEvent extends Event {
    private String remarks = "";

    public BarrenEvent(byte[] eventBytes) {
    }

    public String getRemarks() {
        return remarks;
    }
}
