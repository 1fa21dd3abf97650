/*
 * Request lifecycle callbacks; each hook defaults to doing nothing, so implementers override only
 * what they need.
 */
package com.cyvevo.reader.data;

public interface RequestListener {

    default void onStart() {

    }

    default void onRequest(Request request) {

    }

    default void onRedirect(Request request, Request redirectTo) {

    }

    default void onResponse(Request request) {

    }
}
