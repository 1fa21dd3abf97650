/*
 * A heat on a date; it passes null remarks to ReproEvent.
 */
package com.cyvevo.reader.model.repro;

public class HeatEvent extends ReproEvent {

    public HeatEvent(String date, Object animalId) {
        super(date, null, animalId);
    }
}
