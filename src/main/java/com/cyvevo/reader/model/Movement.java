/*
 * Records an animal coming onto or leaving the farm. The shorter date-taking constructors chain
 * into the five-argument one and leave remarks and reason null. In every constructor except the
 * id-only one, the animal id comes last.
 */
package com.cyvevo.reader.model;

import com.cyvevo.reader.model.enums.MovementReason;
import com.cyvevo.reader.model.enums.MovementType;

/**
 * An animal coming onto or leaving the farm.
 */
public class Movement {
    private Object animalId;
    private String date;
    private MovementType type;
    private MovementReason reason;
    private String remarks;

    public Movement(Object animalId) {
        this.animalId = animalId;
    }

    /**
     * For example, Movement(d, t, id) sets the date to d, the type to t and the id to id, with
     * remarks and reason left null.
     */
    public Movement(String date, MovementType type, Object animalId) {
        this(date, type, null, null, animalId);
    }

    public Movement(String date, MovementType type, String remarks, Object animalId) {
        this(date, type, remarks, null, animalId);
    }

    /**
     * reason has no setter, so it can only be given here.
     */
    public Movement(String date, MovementType type, String remarks, MovementReason reason, Object animalId) {
        this.date = date;
        this.type = type;
        this.remarks = remarks;
        this.reason = reason;
        this.animalId = animalId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setType(MovementType type) {
        this.type = type;
    }
}
