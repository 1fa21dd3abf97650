// Stand-in: the byte layout of a DC305 lactation record is not in any file; holds the fields its callers read.
package com.cyvevo.reader.model.dairyComp305;

public class Lactation {
    public int lactationNumber;
    public double totalMilk;
    public double milk305;
    public double totalFat;
    public double totalProtein;
    public int dim;
    public int dopn;
    public int daysDry;

    public Lactation(byte[] lactationBytes) {
    }
}
