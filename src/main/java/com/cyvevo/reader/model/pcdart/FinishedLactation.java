package com.cyvevo.reader.model.pcdart;

// One finished lactation of a PCDART cow: plain data holder.
public class FinishedLactation {
    public String lactDate;
    public int lactNumber;
    public int lactDIM;
    public double lactMilk;
    public double lactFat;
    public double lactProtein;
}
