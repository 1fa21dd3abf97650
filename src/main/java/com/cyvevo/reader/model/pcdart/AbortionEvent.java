// Stand-in: the byte layout of a PCDART abortion event record is not in any file; Event.createEvent fills its code, date and bytes.
package com.cyvevo.reader.model.pcdart;

public class AbortionEvent extends Event {

    public AbortionEvent(byte[] eventBytes, String activeSensor, boolean lpr) {
    }

    public String getName() {
        return "Abortion";
    }
}
