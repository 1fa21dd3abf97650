/*
 * An abortion on a date; it passes null remarks to ReproEvent.
 */
package com.cyvevo.reader.model.repro;

public class AbortionEvent extends ReproEvent {

    public AbortionEvent(String date, Object animalId) {
        super(date, null, animalId);
    }
}
