/*
 * Contract for an object that runs dispatch and accepts RequestListener callbacks.
 */
package com.cyvevo.reader.data;

public interface Dispatcher {
    void dispatch();

    void addListener(RequestListener listener);
}
