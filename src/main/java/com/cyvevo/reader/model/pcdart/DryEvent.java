// Stand-in: the byte layout of a PCDART dry event record is not in any file; Event.createEvent fills its code, date and bytes.
package com.cyvevo.reader.model.pcdart;

public class DryEvent extends Event {

    public DryEvent(byte[] eventBytes, boolean lpr) {
    }

    public String getName() {
        return "Dry";
    }
}
