/*
 * Describes one field of a record layout: its short name, position, size and type code, decoded
 * from a definition entry whose layout depends on the format version. Below version 8, single
 * bytes at offsets 5, 6 and 7 hold type, position and size. From version 8 on, ints at offsets 8,
 * 12 and 16 hold them, plus a long description read from offset 29 with byte 28 as its extent. The
 * short name always comes from the start of the entry.
 */
package com.cyvevo.reader.model.dairyComp305;

import com.cyvevo.streamer.service.ByteReader;

public class Item {
    public String description;
    public int position;
    public int size;
    public int type;
    public int itemCount;
    public String longDescription;

    private static final String toStringFormat = "";

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public Item(byte[] itemBytes,int itemCount,int version)
    {
        if(version < 8) {
            // Bytes are signed in Java, so a stored 0xC8 becomes -56 here rather than 200.
            this.position = itemBytes[6];
            this.size = itemBytes[7];
            this.type = itemBytes[5];
            this.longDescription = "";
        }
        else
        {
            this.position = ByteReader.readInt(itemBytes,12);
            this.size = ByteReader.readInt(itemBytes,16);
            this.type = ByteReader.readInt(itemBytes,8);
            this.longDescription = new CowFile().getTrimmedString(itemBytes,29,itemBytes[28]);
        }
        // Only this constructor trims the short name a second time; the two-argument constructor
        // keeps it as returned.
        this.description = new CowFile().getTrimmedString(itemBytes,0,5).trim();
        this.itemCount = itemCount;
    }

    /**
     * Matches the version-below-8 path of the other constructor, except that the short name is not
     * trimmed again.
     */
    public Item(byte[] itemBytes,int itemCount)
    {
        this.position = itemBytes[6];
        this.size = itemBytes[7];
        this.type = itemBytes[5];
        this.longDescription = "";
        this.description = new CowFile().getTrimmedString(itemBytes,0,5);
        this.itemCount = itemCount;
    }

    @Override
    public String toString(){
        return String.format(toStringFormat,description.trim(),position,size,type);
    }
}
