/*
 * Records one lactation of an animal: calving date, parity, length in days and totals of milk, fat
 * and protein, filled through setters.
 */
package com.cyvevo.reader.model;

/**
 * One finished lactation of an animal.
 */
public class Lactation {
    /**
     * Set only by the constructor; there is no setter.
     */
    private Object animalId;
    private String calvingDate;
    private int parity;
    /**
     * A short, so a day count above 32767 cannot be held.
     */
    private short dimLactationProduction;
    /**
     * Totals left unset stay at 0.0, so a missing total cannot be told apart from a real zero.
     */
    private double amountMilkLactation;
    private double amountFatLactation;
    private double amountProteinLactation;

    public Lactation(Object animalId) {
        this.animalId = animalId;
    }

    public void setCalvingDate(String calvingDate) {
        this.calvingDate = calvingDate;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public void setDIMLactationProduction(short dimLactationProduction) {
        this.dimLactationProduction = dimLactationProduction;
    }

    public void setAmountMilkLactation(double amountMilkLactation) {
        this.amountMilkLactation = amountMilkLactation;
    }

    public void setAmountFatLactation(double amountFatLactation) {
        this.amountFatLactation = amountFatLactation;
    }

    public void setAmountProteinLactation(double amountProteinLactation) {
        this.amountProteinLactation = amountProteinLactation;
    }
}
