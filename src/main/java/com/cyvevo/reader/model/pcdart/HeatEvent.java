// Stand-in: the byte layout of a PCDART heat event record is not in any file; Event.createEvent fills its code, date and bytes.
package com.cyvevo.reader.model.pcdart;

public class HeatEvent extends Event {

    public HeatEvent() {
    }

    public String getName() {
        return "Heat";
    }
}
