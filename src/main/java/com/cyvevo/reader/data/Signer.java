/*
 * Produces a signature string from a Request.
 */
package com.cyvevo.reader.data;

public interface Signer {
    String sign(Request request);
}
