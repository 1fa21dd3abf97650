// Stand-in: the byte layout of a PCDART pregnancy check event record is not in any file; it holds the fields its callers read (unset).
package com.cyvevo.reader.model.pcdart;

public class PDEvent extends Event {
    public PregState pregState;
    public String pregDate;

    public PDEvent(byte[] eventBytes, boolean lpr) {
    }
}
