/*
 * Holds one animal's identity, parentage, farm status and history, which an importer fills through
 * setters and adders. The public collections are shared directly with callers, while the other
 * fields are set one by one. When HerdWriter converts an Animal, Gson reads its fields directly,
 * public or private, so every non-null field becomes a parameter. Only earTag, birthDate and
 * animalId have getters.
 */
package com.cyvevo.reader.model;

import com.cyvevo.reader.model.enums.AnimalType;
import com.cyvevo.reader.model.enums.Gender;
import com.cyvevo.reader.model.repro.ReproEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * One animal of a herd with its history, as an import builds it.
 */
public class Animal {
    /**
     * The public collections start empty rather than null, so callers can add to them without
     * checks.
     */
    public List<Movement> movements = new ArrayList<>();
    public List<ReproEvent> reproEvents = new ArrayList<>();
    public List<Lactation> lactations = new ArrayList<>();
    /**
     * The key is whatever string the importer picks. The map keeps insertion order, so serialized
     * recordings follow the order they were added.
     */
    public Map<String, MilkRecording> milkRecordings = new LinkedHashMap<>();

    /**
     * Typed Object so any id type from a source fits; Gson serializes it by its runtime type.
     */
    private Object animalId;
    private String number;
    private String earTag;
    private String name;
    private String longName;
    private String birthDate;
    private List<Breed> breeds = new ArrayList<>();
    private String transponder1;
    private Gender gender;
    private AnimalType animalType;
    private String aiCode;
    /**
     * Defaults to true, unlike the other two flags, so an animal counts as on the farm unless
     * setAnimalIsOnFarm(false) is called.
     */
    private boolean animalIsOnFarm = true;
    private boolean animalWasOnFarm;
    private boolean bornOnFarm;
    private String remarks;
    // date of the group change -> group
    private Map<String, String> groupMovements = new LinkedHashMap<>();
    private String idSire;
    private String nameSire;
    private String earTagSire;
    private String idDam;
    private String earTagDam;
    private String longNameDam;

    public Animal() {
    }

    /** An ear tag without spaces, in upper case. */
    public static String formatEartag(String eartag) {
        // null passes through unchanged.
        if (eartag == null) {
            return null;
        }
        // All whitespace is removed, inside the string as well as at its ends: for example, " nl
        // 123 456 " becomes NL123456.
        return StringUtils.deleteWhitespace(eartag).toUpperCase();
    }

    public Object getAnimalId() {
        return animalId;
    }

    public void setAnimalId(Object animalId) {
        this.animalId = animalId;
    }

    public String getEarTag() {
        return earTag;
    }

    public void setEarTag(String earTag) {
        this.earTag = earTag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * Breeds accumulate in call order, and duplicates are kept.
     */
    public void addBreed(Breed breed) {
        breeds.add(breed);
    }

    public void setTransponder1(String transponder1) {
        this.transponder1 = transponder1;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setAICode(String aiCode) {
        this.aiCode = aiCode;
    }

    public void setAnimalIsOnFarm(boolean animalIsOnFarm) {
        this.animalIsOnFarm = animalIsOnFarm;
    }

    public void setAnimalWasOnFarm(boolean animalWasOnFarm) {
        this.animalWasOnFarm = animalWasOnFarm;
    }

    public void setBornOnFarm(boolean bornOnFarm) {
        this.bornOnFarm = bornOnFarm;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The parameters come as group then date, but the map is keyed by date. A blank or null group
     * is ignored, and a second group on the same date replaces the first.
     */
    public void addGroupMovement(String group, String groupChange) {
        if (!StringUtils.isBlank(group)) {
            groupMovements.put(groupChange, group);
        }
    }

    public void setIdSire(String idSire) {
        this.idSire = idSire;
    }

    public void setNameSire(String nameSire) {
        this.nameSire = nameSire;
    }

    public void setEarTagSire(String earTagSire) {
        this.earTagSire = earTagSire;
    }

    public void setIdDam(String idDam) {
        this.idDam = idDam;
    }

    public void setEarTagDam(String earTagDam) {
        this.earTagDam = earTagDam;
    }

    public void setLongNameDam(String longNameDam) {
        this.longNameDam = longNameDam;
    }

    public void setAnimalType(AnimalType animalType) {
        this.animalType = animalType;
    }
}
