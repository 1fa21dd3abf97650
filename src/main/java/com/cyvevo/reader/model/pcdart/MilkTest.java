package com.cyvevo.reader.model.pcdart;

// One milk test of a PCDART cow: plain data holder.
public class MilkTest {
    public String testDate;
    public double testMilk;
    public double testFat;
    public double testProtein;
    public int testSCC;
    public boolean testIsMilkTest;
}
