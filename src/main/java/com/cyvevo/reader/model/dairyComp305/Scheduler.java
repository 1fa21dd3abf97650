// Stand-in: the byte layout of a DC305 scheduler record is not in any file; holds the fields its callers read.
package com.cyvevo.reader.model.dairyComp305;

import org.joda.time.LocalDateTime;

public class Scheduler {
    public String Command = "";
    public LocalDateTime NextDate;

    public Scheduler(byte[] schedulerBytes) {
    }

    public String getCommand() {
        return Command;
    }

    public LocalDateTime getPreviousDate() {
        return null;
    }
}
