/*
 * A calving of one animal, with its ease and the calf counts: females alive, males alive and dead
 * calves.
 */
package com.cyvevo.reader.model.repro;

import com.cyvevo.reader.model.enums.CalvingEase;

public class CalvingEvent extends ReproEvent {
    private CalvingEase calvingEase;
    /**
     * The counts are shorts, matching the getters of CalvingResult.
     */
    private short femaleAlive;
    private short maleAlive;
    private short dead;

    public CalvingEvent(String date, CalvingEase calvingEase, short femaleAlive, short maleAlive, short dead,
                        String remarks, Object animalId) {
        super(date, remarks, animalId);
        this.calvingEase = calvingEase;
        this.femaleAlive = femaleAlive;
        this.maleAlive = maleAlive;
        this.dead = dead;
    }
}
