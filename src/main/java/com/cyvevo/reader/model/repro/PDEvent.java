/*
 * An event of one animal that carries a PDResult of Positive, Negative or Uncertain, plus remarks.
 */
package com.cyvevo.reader.model.repro;

import com.cyvevo.reader.model.enums.PDResult;

public class PDEvent extends ReproEvent {
    private PDResult result;

    public PDEvent(String date, PDResult result, String remarks, Object animalId) {
        super(date, remarks, animalId);
        this.result = result;
    }
}
