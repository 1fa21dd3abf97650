/*
 * Collects one cow. Identity, herd status and group are public fields, and its events, finished
 * lactations and milk tests sit in lists. The pedigree fields are private and can only be read,
 * through their getters.
 */
package com.cyvevo.reader.model.pcdart;

import java.util.ArrayList;
import java.util.List;

// One cow of a PCDART file: plain data holder with the fields its callers read (text empty until set).
public class Cow {
    public String animalNumber = "";
    public String dhiaId = "";
    public String barnName = "";
    public String birthDate = "";
    public String breed = "";
    /**
     * The RFID number is held as a long and stays 0 when it is never set.
     */
    public long rfid;
    /**
     * True once the cow is marked as having left; false by default.
     */
    public boolean left;
    public String enteredHerd = "";
    public String group = "";
    public String groupChange = "";
    /**
     * The three lists start empty rather than null, so callers can add to them or loop over them
     * at once.
     */
    public List<Event> events = new ArrayList<>();
    public List<FinishedLactation> finishedLactations = new ArrayList<>();
    public List<MilkTest> milkTests = new ArrayList<>();

    /**
     * These fields have no setters here, so outside code can only read them, and they keep their
     * empty text unless the class itself changes them.
     */
    private String type = "";
    private String sireReg = "";
    private String sireName = "";
    private String sireNumber = "";
    private String damId = "";
    private String damIndex = "";
    private String damBarnName = "";
    private String damFatherId = "";

    public String getDhiaId() {
        return dhiaId;
    }

    public String getType() {
        return type;
    }

    public String getSireReg() {
        return sireReg;
    }

    public String getSireName() {
        return sireName;
    }

    public String getSireNumber() {
        return sireNumber;
    }

    public String getDamId() {
        return damId;
    }

    public String getDamIndex() {
        return damIndex;
    }

    public String getDamBarnName() {
        return damBarnName;
    }

    public String getDamFatherId() {
        return damFatherId;
    }
}
