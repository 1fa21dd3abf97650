/*
 * Holds one veterinary action record: an id, abbreviated and full drug names, a DpActionCategory,
 * a default reason, milk and meat withholding days, application duration, dosage, unit and route
 * of administration. The fields are public, and each getter and setter reads or writes one field
 * directly, so both paths see the same state and nothing is validated.
 */
package com.cyvevo.reader.model.dairyPlan;

import com.cyvevo.reader.model.enums.DpActionCategory;

public class VetAction {

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public DpActionCategory getCategory() {
    return category;
  }

  public void setCategory(DpActionCategory category) {
    this.category = category;
  }

  public int getDefaultReason() {
    return defaultReason;
  }

  public void setDefaultReason(int defaultReason) {
    this.defaultReason = defaultReason;
  }

  public int getDurationOfMedicineApplication() {
    return durationOfMedicineApplication;
  }

  public void setDurationOfMedicineApplication(int durationOfMedicineApplication) {
    this.durationOfMedicineApplication = durationOfMedicineApplication;
  }

  public int getDaysWitholdMeat() {
    return daysWitholdMeat;
  }

  public void setDaysWitholdMeat(int daysWitholdMeat) {
    this.daysWitholdMeat = daysWitholdMeat;
  }

  public int getDaysWitholdMilk() {
    return daysWitholdMilk;
  }

  public void setDaysWitholdMilk(int daysWitholdMilk) {
    this.daysWitholdMilk = daysWitholdMilk;
  }

  /**
   * Dosage is a boxed Float, so it stays null until set, unlike the int fields, which default to
   * 0; unboxing a null result into a float throws NullPointerException.
   */
  public Float getRecommendedDosage() {
    return recommendedDosage;
  }

  public void setRecommendedDosage(Float recommendedDosage) {
    this.recommendedDosage = recommendedDosage;
  }

  public String getHowMedicationIsGivenToAnimal() {
    return howMedicationIsGivenToAnimal;
  }

  public void setHowMedicationIsGivenToAnimal(String howMedicationIsGivenToAnimal) {
    this.howMedicationIsGivenToAnimal = howMedicationIsGivenToAnimal;
  }

  public String getUnit() {
    return unit;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  public String getFullNameOfDrug() {
    return fullNameOfDrug;
  }

  public void setFullNameOfDrug(String fullNameOfDrug) {
    this.fullNameOfDrug = fullNameOfDrug;
  }

  public int id;
  public String name; // Abbreviated
  public String fullNameOfDrug;
  public DpActionCategory category;
  public int defaultReason;
  /**
   * The withholding-day and duration ints carry no range checks, so negative values are stored as
   * given.
   */
  public int daysWitholdMilk;
  public int daysWitholdMeat;
  public int durationOfMedicineApplication;
  public Float recommendedDosage;
  public String unit;
  public String howMedicationIsGivenToAnimal;
}
