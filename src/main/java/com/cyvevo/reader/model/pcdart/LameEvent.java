// Stand-in: the byte layout of a PCDART lame event record is not in any file; Event.createEvent fills its code, date and bytes.
package com.cyvevo.reader.model.pcdart;

public class LameEvent extends Event {

    public LameEvent() {
    }

    public String getName() {
        return "Lame";
    }
}
