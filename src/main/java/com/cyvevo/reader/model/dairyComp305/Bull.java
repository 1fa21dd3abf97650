// Stand-in: the byte layout of a DC305 bull record is not in any file; holds the fields its callers read.
package com.cyvevo.reader.model.dairyComp305;

public class Bull {
    public String Id = "";

    public Bull(byte[] bullBytes, int dbVersion) {
    }
}
