/*
 * The base for reading tasks that feed RequestListeners. dispatch first calls onStart on every
 * listener in the order they were added, then calls process. Subclasses override process to read
 * their source, call publish once per Request and call complete at the end. publish counts each
 * request and hands it to all listeners, and complete only logs that count.
 */
package com.cyvevo.reader;

import com.cyvevo.reader.data.Dispatcher;
import com.cyvevo.reader.data.Request;
import com.cyvevo.reader.data.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A reading task: tells its listeners that it starts, runs, and hands each Request it reads to them.
 */
public class BaseTask implements Dispatcher {
    private static final Logger log = Logger.getLogger(BaseTask.class);
    private final List<RequestListener> listeners = new ArrayList<>();
    private int published;

    @Override
    public void addListener(RequestListener listener) {
        listeners.add(listener);
    }

    @Override
    public void dispatch() {
        listeners.forEach(RequestListener::onStart);
        process();
    }

    /**
     * Empty here, so a plain BaseTask sends onStart and nothing else.
     */
    public void process() {
    }

    protected void publish(Request request) {
        published++;
        listeners.forEach(listener -> listener.onRequest(request));
    }

    protected void complete() {
        log.info(getClass().getSimpleName() + " complete: " + published + " requests");
    }
}
