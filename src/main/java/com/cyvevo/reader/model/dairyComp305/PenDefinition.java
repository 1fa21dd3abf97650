// Stand-in: the byte layout of a DC305 pen definition record is not in any file; holds the fields its callers read.
package com.cyvevo.reader.model.dairyComp305;

public class PenDefinition {
    public int penDefinition;
    public boolean active;
    public String penCategory;

    public PenDefinition(int index, byte[] penBytes, byte[] docContent, int dbVersion) {
    }

    public boolean isActive() {
        return active;
    }
}
