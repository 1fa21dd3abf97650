/*
 * A barren finding on a date, with remarks, for one animal.
 */
package com.cyvevo.reader.model.repro;

public class BarrenEvent extends ReproEvent {

    public BarrenEvent(String date, String remarks, Object animalId) {
        super(date, remarks, animalId);
    }
}
