package com.cyvevo.reader.hashing;

import java.io.IOException;

/**
 * Where the hashes of the requests sent in a run are appended.
 */
public interface HashingStream extends AutoCloseable {

    void write(String hash) throws IOException;

    @Override
    void close() throws IOException;
}
