/*
 * Pairs a one-byte event code with its text description. The description is either read from a raw
 * record through CowFile.getTrimmedString starting at offset 1, or passed in directly. The setters
 * flag the entry as updated, so callers can tell edited entries from ones left as read.
 */
package com.cyvevo.reader.model.dairyComp305;

public class EventType {
    private byte code;
    private String description;
    private boolean updated;

    private static final String toStringFormat = "";

    public String Description;
    public boolean Updated;

    public EventType(byte code,byte[] eventTypeBytes)
    {
        // Entries built by any constructor start unflagged; only setCode and setDescription turn
        // the flag on.
        updated = false;
        this.code = code;
        this.description = new CowFile().getTrimmedString(eventTypeBytes,1,7);
    }


    public Byte getCode() {
        return code;
    }

    public void setCode(byte code) {
        this.code = code;
        updated = true;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        updated = true;
    }

    public boolean isUpdated() {
        return updated;
    }

    public EventType(byte code,String description)
    {
        updated = false;
        this.code = code;
        this.description = description;
    }

    public EventType(){
        updated = false;
    }

    @Override
    public String toString(){
        // The description is trimmed only when present, so a null description is passed on as null
        // instead of throwing.
        return String.format(toStringFormat,code,description == null ? null : description.trim());
    }
}
