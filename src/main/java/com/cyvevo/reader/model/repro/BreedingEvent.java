/*
 * A breeding of one animal. It records its BreedingType, the sire by id and ear tag, the
 * technician and trigger as text, and the service number.
 */
package com.cyvevo.reader.model.repro;

import com.cyvevo.reader.model.enums.BreedingType;

public class BreedingEvent extends ReproEvent {
    private BreedingType breedingType;
    private String sireId;
    private String sireEarTag;
    private String technician;
    private String trigger;
    private int serviceNumber;

    /**
     * Every value is stored as given, with no check; remarks and animalId go to ReproEvent.
     */
    public BreedingEvent(String date, BreedingType breedingType, String sireId, String sireEarTag, String technician,
                         String trigger, int serviceNumber, String remarks, Object animalId) {
        super(date, remarks, animalId);
        this.breedingType = breedingType;
        this.sireId = sireId;
        this.sireEarTag = sireEarTag;
        this.technician = technician;
        this.trigger = trigger;
        this.serviceNumber = serviceNumber;
    }
}
