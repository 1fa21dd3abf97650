/*
 * The base of the repro events. It keeps the date as text in the public Date field, and the
 * remarks and an untyped animal id in private fields.
 */
package com.cyvevo.reader.model.repro;

/**
 * A reproduction event of one animal.
 */
public abstract class ReproEvent {
    public String Date;
    private String remarks;
    private Object animalId;

    protected ReproEvent(String date, String remarks, Object animalId) {
        this.Date = date;
        this.remarks = remarks;
        this.animalId = animalId;
    }
}
