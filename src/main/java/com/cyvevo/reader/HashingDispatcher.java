/*
 * Wraps another Dispatcher so that repeated requests are dropped. It adds its own listener to the
 * delegate, relays onStart, and signs each incoming request with SHA-256 through HashSigner. Only
 * a request whose hash the HashRegistry had not seen goes on to this dispatcher's listeners, and
 * its hash is then written to the HashingStream. Calling dispatch simply runs the delegate, which
 * drives everything through the relay.
 */
package com.cyvevo.reader;

import com.cyvevo.reader.data.Dispatcher;
import com.cyvevo.reader.data.Request;
import com.cyvevo.reader.data.RequestListener;
import com.cyvevo.reader.hashing.HashRegistry;
import com.cyvevo.reader.hashing.HashSigner;
import com.cyvevo.reader.hashing.HashingStream;
import com.cyvevo.streamer.MainApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Wraps a Dispatcher: signs each request and passes on only those whose hash is not yet registered,
 * registering and archiving the new hashes.
 */
public class HashingDispatcher implements Dispatcher {
    private static final Logger log = Logger.getLogger(HashingDispatcher.class);
    private final Dispatcher delegate;
    private final HashingStream archive;
    private final HashRegistry registry;
    private final HashSigner signer = new Sha256Signer();
    private final List<RequestListener> listeners = new ArrayList<>();

    public HashingDispatcher(Dispatcher delegate, HashingStream archive, HashRegistry registry) {
        this.delegate = delegate;
        this.archive = archive;
        this.registry = registry;
        // Because the relay reads the current listener list on every call, listeners added after
        // construction still receive everything.
        delegate.addListener(new RequestListener() {
            @Override
            public void onStart() {
                listeners.forEach(RequestListener::onStart);
            }

            @Override
            public void onRequest(Request request) {
                forward(request);
            }
        });
    }

    @Override
    public void addListener(RequestListener listener) {
        listeners.add(listener);
    }

    @Override
    public void dispatch() {
        delegate.dispatch();
    }

    private void forward(Request request) {
        String hash = signer.sign(request);
        // register returns false for a known hash, so a duplicate is neither forwarded nor
        // archived. A hash stays registered even if archiving it later fails.
        if (!registry.register(hash)) {
            return;
        }
        // Listeners get the request before its hash is archived. A failed write is logged and
        // reported but does not undo the delivery.
        listeners.forEach(listener -> listener.onRequest(request));
        try {
            archive.write(hash);
        } catch (IOException e) {
            log.log(Level.ERROR, "Hash not archived: " + e.getMessage());
            MainApp.bugsnag.notify(e);
        }
    }

    /**
     * Implements HashSigner's hash hook with DigestUtils, giving 64 lowercase hex characters.
     */
    private static class Sha256Signer extends HashSigner {
        @Override
        protected String hash(String payload) {
            return DigestUtils.sha256Hex(payload);
        }
    }
}
