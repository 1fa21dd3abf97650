/*
 * Insemination record whose details are resolved from its raw bytes, using lookup tables given at
 * construction. An int read at offset 4 is a 1-based index into the bull list, byte 7 is the
 * technician key and byte 8 is the breeding-code key. These lookups run again on every getter call
 * and are never cached.
 */
package com.cyvevo.reader.model.dairyComp305;

import com.cyvevo.streamer.service.ByteReader;

import java.util.HashMap;
import java.util.List;

public class InseminationEvent extends Event{
    private List<Bull> bullList;
    private HashMap<Byte,String> technicians;
    private HashMap<Byte,String> breedingCodes;

    public List<Bull> BullList;
    public Bull[] BullListArray;
    public Bull InseminationBull;
    public String Inseminator;
    public String BreedingCode;

    private static final String toStringFormat = "";

    public List<Bull> getBullList() {
        return bullList;
    }

    public void setBullList(List<Bull> bullList) {
        this.bullList = bullList;
    }

    /**
     * Builds a new array on each call, so it is a snapshot that later list changes won't reach; a
     * null list gives null.
     */
    public Bull[] getBullListArray() {
        return bullList == null ? null : bullList.toArray(new Bull[0]);
    }

    public InseminationEvent(List<Bull> bullList, HashMap<Byte,String> technicians,HashMap<Byte,String> breedingCodes, byte[] eventBytes, HashMap<Byte,EventType> eventCodes) {
        super(eventBytes,eventCodes);
        this.bullList = bullList;
        this.technicians = technicians;
        this.breedingCodes = breedingCodes;
    }

    public Bull getInseminationBull() {
        // The index is 1-based: with three bulls, 1 returns bullList.get(0) and 3 the last bull,
        // while 0, negatives and 4 all return null.
        int index = ByteReader.readInt(eventBytes,4);
        if(index > 0 && index <= bullList.size())
            return bullList.get(index - 1);
        else
            return null;
    }

    public String getInseminator() {
        // Byte 7 of the record is the technician key; looking up a byte the map has no entry for
        // yields null.
        byte techIndex = eventBytes[7];
        String inseminator = String.valueOf(techIndex);
        return inseminator != "" ? technicians.get(techIndex) : inseminator;
    }

    public String getBreedingCode() {
        // Byte 8 is the breeding-code key and behaves like the technician lookup, giving null for
        // a byte with no entry.
        byte codeIndex = eventBytes[8];
        String breedingCode = String.valueOf(codeIndex);
        return breedingCode != "" ? breedingCodes.get(codeIndex) : breedingCode;
    }

    @Override
    public String toString() {
        String description = eventCode != null ? eventCode.getDescription() : "";
        String code = eventCode != null ? eventCode.getCode().toString(): "";
        String result = null;
        // If building the string fails, for example while reading the bytes, the trace is printed
        // and null is returned instead of text.
        try {
            result = String.format(toStringFormat,
                    eventDate,
                    description,
                    getInseminationBull(),
                    ByteReader.readUInt16(eventBytes,2),
                    eventText,
                    code,
                    getInseminator(),
                    ByteReader.readChar(eventBytes,9)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
