// Stand-in: the byte layout of a PCDART ketosis event record is not in any file; Event.createEvent fills its code, date and bytes.
package com.cyvevo.reader.model.pcdart;

public class KetosisEvent extends Event {

    public KetosisEvent() {
    }

    public String getName() {
        return "Ketosis";
    }
}
