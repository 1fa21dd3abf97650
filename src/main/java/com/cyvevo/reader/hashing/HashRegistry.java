package com.cyvevo.reader.hashing;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The hashes of the requests already sent while the program runs.
 */
public class HashRegistry {
    private static final HashRegistry instance = new HashRegistry();
    private final Set<String> hashes = ConcurrentHashMap.newKeySet();

    public static HashRegistry getInstance() {
        return instance;
    }

    /** Records a hash; false if it was already known. */
    public boolean register(String hash) {
        return hashes.add(hash);
    }
}
