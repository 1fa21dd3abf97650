// Stand-in: the byte layout of a PCDART trim event record is not in any file; Event.createEvent fills its code, date and bytes.
package com.cyvevo.reader.model.pcdart;

public class TrimEvent extends Event {

    public TrimEvent() {
    }

    public String getName() {
        return "Trim";
    }
}
