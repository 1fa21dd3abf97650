/*
 * Event subtype with no fields of its own; it hands its bytes and code table straight to Event.
 */
package com.cyvevo.reader.model.dairyComp305;

import java.util.HashMap;

public class HeatEvent extends Event {
    HeatEvent(byte[] eventBytes,HashMap<Byte,EventType> eventCode)
    {
        super(eventBytes,eventCode);
    }

}
