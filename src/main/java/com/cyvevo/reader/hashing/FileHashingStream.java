/*
 * Appends hashes to a text file as comma-separated lines, each starting with the timestamp given
 * at construction. Every line written through one stream shares that same timestamp.
 */
package com.cyvevo.reader.hashing;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes each hash to a file, one line per hash with the run's timestamp.
 */
public class FileHashingStream implements HashingStream {
    private final Writer writer;
    private final long timestamp;

    public FileHashingStream(String path, boolean append, long timestamp) throws IOException {
        // With append false an existing file is truncated. Output is buffered, so lines may only
        // reach the disk when close is called.
        this.writer = new BufferedWriter(new FileWriter(path, StandardCharsets.UTF_8, append));
        this.timestamp = timestamp;
    }

    @Override
    public void write(String hash) throws IOException {
        writer.write(timestamp + "," + hash + System.lineSeparator());
    }

    @Override
    public void close() throws IOException {
        writer.close();
    }
}
