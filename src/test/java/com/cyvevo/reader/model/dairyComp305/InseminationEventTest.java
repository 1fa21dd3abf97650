/*
 * Checks that getInseminationBull looks the bull up in the list given to setBullList, not in the
 * one passed to the constructor.
 */
package com.cyvevo.reader.model.dairyComp305;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class InseminationEventTest {

    @Test
    void bullLookupUsesTheListSetAfterConstruction() {
        byte[] eventBytes = new byte[12];
        eventBytes[4] = 1; // the first bull of the list
        InseminationEvent event = new InseminationEvent(List.of(new Bull(null, 8)), new HashMap<>(), new HashMap<>(), eventBytes, new HashMap<>());
        Bull bull = new Bull(null, 8);

        event.setBullList(List.of(bull));

        // assertSame proves that the new list's object is returned, not the equal bull built for
        // the constructor.
        assertSame(bull, event.getInseminationBull());
    }
}
