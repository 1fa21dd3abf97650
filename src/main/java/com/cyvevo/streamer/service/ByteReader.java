/*
 * Every reader takes a byte array and an offset and does no bounds check of its own, so an offset
 * too near the end throws ArrayIndexOutOfBoundsException.
 */
package com.cyvevo.streamer.service;

import java.nio.charset.StandardCharsets;

/**
 * Reads little-endian values from the byte records of the DC305, PCDART and DairyPlan files,
 * which come from x86 Windows programs.
 */
public class ByteReader {

    private static long readBytes(byte[] data, int offset, int count) {
        long value = 0;
        // Walks from the last byte to the first, so the first byte ends up lowest: the bytes 34 12
        // give 0x1234.
        for (int i = count - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }

    public static int readInt(byte[] data, int offset) {
        // The bytes FF FF FF FF come out as -1 after the cast.
        return (int) readBytes(data, offset, 4);
    }

    public static int readUInt(byte[] data, int offset) {
        // Values above Integer.MAX_VALUE are capped: FF FF FF FF reads as 4294967295 and is
        // returned as 2147483647.
        return (int) Math.min(readBytes(data, offset, 4), Integer.MAX_VALUE);
    }

    public static int readInt16(byte[] data, int offset) {
        return readShort(data, offset);
    }

    public static short readShort(byte[] data, int offset) {
        // The bytes FE FF give 0xFFFE, which the cast turns into -2; readUInt16 returns 65534 for
        // the same bytes.
        return (short) readBytes(data, offset, 2);
    }

    public static int readUInt16(byte[] data, int offset) {
        return (int) readBytes(data, offset, 2);
    }

    public static long readLong(byte[] data, int offset) {
        return readBytes(data, offset, 8);
    }

    public static char readChar(byte[] data, int offset) {
        return (char) (data[offset] & 0xFF);
    }

    public static String readString(byte[] data, int offset) {
        int end = offset;
        // Stops at the first zero byte or at the end of the array; ISO-8859-1 maps each byte to
        // exactly one char.
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, StandardCharsets.ISO_8859_1);
    }
}
