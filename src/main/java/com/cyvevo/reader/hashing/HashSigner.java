/*
 * Signs a Request by flattening its sorted parameters into a comma-separated key=value string and
 * handing that string to a subclass's hash. A static singlePass switch decides the layout. In
 * single-pass mode every entry is written, and a null value is written as nullValue. In multi-pass
 * mode only the first entry is written, followed by nullValue. Class loading turns single-pass on,
 * and buildQuery may write the switch back afterwards.
 */
package com.cyvevo.reader.hashing;

import com.cyvevo.reader.data.Request;
import com.cyvevo.reader.data.Signer;
import com.cyvevo.reader.model.BaseEvent;

import java.util.Map;

public abstract class HashSigner implements Signer {

    @Override
    public String sign(Request request) {
        return hash(buildQuery(request));
    }

    protected abstract String hash(String payload);

    /**
     * Example in single-pass mode: params {a=1, b=null} give a="1",b= followed by nullValue. Keys
     * are written as-is, and values are quoted through toString without escaping.
     */
    protected String buildQuery(Request request) {
        StringBuilder queryString = new StringBuilder();
        // Read once, so the whole loop and the write-back below use the same mode even if the
        // static switch changes meanwhile.
        boolean multiPass = isMultiPass();
        for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            queryString.append(key).append('=');
            if (value != null) {
                queryString.append('"').append(value.toString()).append('"');
                if (multiPass) queryString.append(nullValue);
            } else {
                queryString.append(nullValue);
            }
            queryString.append(',');
            // In multi-pass mode the loop stops after the first, lowest-sorted key.
            if (multiPass) break;
        }
        // Drops the trailing comma; the guard matters because an empty map leaves an empty
        // builder, and deleteCharAt(-1) would throw.
        if (queryString.length() > 0) {
            queryString.deleteCharAt(queryString.length() - 1);
        }

        String result = queryString.toString();
        // When BaseEvent reports 0, this writes back the mode read at the start, because
        // !multiPass equals the singlePass value seen then.
        if (BaseEvent.getSinglePass() == 0) setSinglePass(!multiPass);
        return result;
    }

    /**
     * Starts false when the class loads, until the static block below runs.
     */
    private static boolean singlePass;
    public static void setSinglePass(boolean singlePass) {
        HashSigner.singlePass = singlePass;
    }

    public static boolean isSinglePass() {
        return singlePass;
    }

    public static boolean isMultiPass(){
        return !isSinglePass();
    }

    private final static String nullValue;
    static {
        // Because singlePass begins false, this always switches to single-pass mode during class
        // initialisation.
        if (isMultiPass()) setSinglePass(true);
        nullValue = canonicaliseSecretMessage(getSecretMessage(""));
    }

    // Decodes an XOR-masked string constant; the first character is always processed.
    private static String getSecretMessage(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            chars[i] = (char) (chars[i] ^ (98 ^ associateGroup(i)));
            i++;
        } while (i < chars.length);
        return new String(chars);
    }

    /**
     * Chooses one of seven fixed values by i % 7, so the pattern repeats every seven positions;
     * for example i = 14 falls to case 0.
     */
    private static int associateGroup(int i) {
        switch (i % 7) {
            case 0:
                return 56;
            case 1:
                return 34;
            case 2:
                return 13;
            case 3:
                return 73;
            case 4:
                return 81;
            case 5:
                return 8;
            default:
                return 90;
        }
    }

    /**
     * Interning makes equal results share one String instance.
     */
    private static String canonicaliseSecretMessage(String secretMessage) {
        return secretMessage.intern();
    }
}
