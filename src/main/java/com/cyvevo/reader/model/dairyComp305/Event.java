// Stand-in: the byte layout of a DC305 event record is not in any file; keeps the record bytes and holds the fields its callers read.
package com.cyvevo.reader.model.dairyComp305;

import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

public class Event {
    public byte[] eventBytes;
    public EventType eventCode;
    public DateTime eventDate;
    public String eventText;

    public Event() {
    }

    public Event(byte[] eventBytes, HashMap<Byte, EventType> eventCodes) {
        this.eventBytes = eventBytes;
    }

    public DateTime getEventDate() {
        return eventDate;
    }

    // Which byte of the record holds the event code is not known, so no subclass can be chosen.
    public static Event CreateEvent(byte[] eventBytes, HashMap<Byte, EventType> eventCodes, List<Bull> bulls,
                                    HashMap<Byte, String> technicians, HashMap<Byte, String> breedingCodes) {
        return new Event(eventBytes, eventCodes);
    }
}
