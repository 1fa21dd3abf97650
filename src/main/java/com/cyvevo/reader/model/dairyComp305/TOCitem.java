// Stand-in: the byte layout of a DC305 table-of-contents record is not in any file; holds the fields its callers read.
package com.cyvevo.reader.model.dairyComp305;

public class TOCitem {
    public CowPage cowPage;

    public TOCitem(byte[] tocBytes, int dbVersion) {
    }

    public int getId() {
        return 0;
    }

    public boolean isArc() {
        return false;
    }
}
