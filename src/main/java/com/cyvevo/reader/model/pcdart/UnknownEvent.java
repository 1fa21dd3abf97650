// Stand-in: the byte layout of a PCDART unknown event record is not in any file; Event.createEvent fills its code, date and bytes.
package com.cyvevo.reader.model.pcdart;

public class UnknownEvent extends Event {

    public UnknownEvent(byte[] eventBytes) {
    }

    public String getName() {
        return "Unknown";
    }
}
