/*
 * Event subclass that adds nothing; construction is delegated wholly to Event.
 */
package com.cyvevo.reader.model.dairyComp305;

import java.util.HashMap;

public class AbortionEvent extends Event {

    /**
     * Package-private, so only code in this package can create one.
     */
    AbortionEvent(byte[] bytes, HashMap<Byte, EventType> eventTypes) {
        super(bytes, eventTypes);

    }

}
