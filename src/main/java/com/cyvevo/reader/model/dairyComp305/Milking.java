/*
 * Holds one milking: its amount, its date as text and, through the second constructor, its milking
 * number, which otherwise stays 0.
 */
package com.cyvevo.reader.model.dairyComp305;

public class Milking {
    public double amount;
    public String date;
    public int milkingNumber;

    public Milking(double amount, String date) {
        this.amount = amount;
        this.date = date;
    }

    public Milking(double amount, String date, int milkingNumber) {
        this(amount, date);
        this.milkingNumber = milkingNumber;
    }
}
