/*
 * A dry-off on a date, with remarks, for one animal.
 */
package com.cyvevo.reader.model.repro;

public class DryOffEvent extends ReproEvent {

    public DryOffEvent(String date, String remarks, Object animalId) {
        super(date, remarks, animalId);
    }
}
