/*
 * Records one milk recording of an animal: its date-time, type, milk amount, fat, protein and cell
 * count. The constructor takes nothing, so the animal id is set afterwards like every other field.
 * Unset numbers stay 0 and unset references stay null.
 */
package com.cyvevo.reader.model;

import com.cyvevo.reader.model.enums.MilkRecordingType;

/**
 * One milk test or milk meter reading of an animal.
 */
public class MilkRecording {
    private Object animalId;
    /**
     * Kept as text, in whatever format the caller supplies.
     */
    private String recordingDateTime;
    private MilkRecordingType milkRecordingType;
    private double amountMilk;
    private double fat;
    private double protein;
    private int cellCount;

    public MilkRecording() {
    }

    public void setAmountMilk(double amountMilk) {
        this.amountMilk = amountMilk;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
    }

    public void setMilkRecordingType(MilkRecordingType milkRecordingType) {
        this.milkRecordingType = milkRecordingType;
    }

    public void setRecordingDateTime(String recordingDateTime) {
        this.recordingDateTime = recordingDateTime;
    }

    public void setAnimalId(Object animalId) {
        this.animalId = animalId;
    }
}
