// Stand-in: the byte layout of a DC305 test day record is not in any file; holds the fields its callers read.
package com.cyvevo.reader.model.dairyComp305;

import org.joda.time.DateTime;

public class TestDay {
    public DateTime eventDate;
    public int scc;
    public double milk;
    public int group;
    public double ecm;
    public double milk305;
    public double fat;
    public double protein;

    public TestDay(byte[] testDayBytes, DateTime previousDate) {
    }

    public DateTime getEventDate() {
        return eventDate;
    }
}
