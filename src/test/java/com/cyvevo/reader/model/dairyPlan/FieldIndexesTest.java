/*
 * Builds page bytes by hand and checks how FieldIndexes reads the field index list, record size,
 * record count and end offset for both header layouts.
 */
package com.cyvevo.reader.model.dairyPlan;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class FieldIndexesTest {

    /**
     * Writes a 16-bit value low byte first; for example, 300 gives 0x2C then 0x01.
     */
    private static void putInt16(byte[] page, int offset, int value) {
        page[offset] = (byte) value;
        page[offset + 1] = (byte) (value >> 8);
    }

    @Test
    void olderVersionReadsTheStoredCountAndTheIndicesAfterIt() {
        byte[] page = new byte[32];
        putInt16(page, 0, 0x1000);
        putInt16(page, 4, 3);
        putInt16(page, 10, 5);
        putInt16(page, 12, 300);
        putInt16(page, 14, 7);

        FieldIndexes indexes = new FieldIndexes(page, 4);

        // With the count 3 at offset 4, the result is the three values stored at offsets 10, 12
        // and 14.
        assertArrayEquals(new int[] {5, 300, 7}, indexes.getFieldIndices());
        assertEquals(300, indexes.getNumberOfFieldsPerRecord());
        // The expected 602 equals 2 × 300 + 2, where 300 is the largest index, and getEof(100) is
        // 100 + 602 × 3 = 1906.
        assertEquals(602, indexes.getRecordSize());
        assertEquals(3, indexes.getNumberOfRecords());
        assertEquals(100 + 602 * 3, indexes.getEof(100));
    }

    @Test
    void newerVersionTakesTheCountFromTheIndexLimit() {
        byte[] page = new byte[32];
        putInt16(page, 0, 0x1388);
        putInt16(page, 4, 2);
        putInt16(page, 8, 4);
        putInt16(page, 10, 6);
        putInt16(page, 12, 1);

        FieldIndexes indexes = new FieldIndexes(page, 4, 10);

        // Here the indices are read from offset 8 on, and the stored 2 at offset 4 is the record
        // count.
        assertArrayEquals(new int[] {4, 6, 1}, indexes.getFieldIndices());
        // 14 equals 2 × 6 + 2, where 6 is the largest index; getEof(20) is 20 + 14 × 2 = 48.
        assertEquals(14, indexes.getRecordSize());
        assertEquals(2, indexes.getNumberOfRecords());
        assertEquals(20 + 14 * 2, indexes.getEof(20));
    }

    @Test
    void newerVersionWithoutIndexLimitStillGivesRecordSizeAndEof() {
        byte[] page = new byte[32];
        putInt16(page, 0, 0x1388);
        putInt16(page, 4, 2);

        FieldIndexes indexes = new FieldIndexes(page, 4);

        // With no indices the record size is 2, so getEof(20) is 20 + 2 × 2 = 24.
        assertEquals(2, indexes.getRecordSize());
        assertEquals(20 + 2 * 2, indexes.getEof(20));
    }

    @Test
    void noIndicesWhenTheCountIsNotPositive() {
        byte[] page = new byte[32];
        putInt16(page, 0, 0x1388);

        assertNull(new FieldIndexes(page, 4).getFieldIndices());

        putInt16(page, 0, 0x1000);
        putInt16(page, 4, 0);
        assertNull(new FieldIndexes(page, 4).getFieldIndices());
    }
}
