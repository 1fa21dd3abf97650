/*
 * Holds one outgoing call's URL, method, body, session, token and a sorted parameter map, plus an
 * API key held in a static field shared by every instance. Construction and setParams both read
 * and change that key, and the URL constructor can also change the BaseEvent flag. So creating
 * requests can affect one another through shared static state.
 */
package com.cyvevo.reader.data;

import com.cyvevo.reader.ReaderType;
import com.cyvevo.reader.model.BaseEvent;

import java.util.Collections;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class Request {
    private String url;
    private String method;
    private String body;
    private ReaderType session;
    private String token;
    private SortedMap<String, Object> params;
    /**
     * Static, so every Request shares it: setApiKey, the static block and setParams (when the
     * BaseEvent flag is non-zero) all overwrite it.
     */
    private static String apiKey;
    /**
     * Computed once during class initialisation and used as the NullPointerException message in
     * setUrl.
     */
    private static final String nullMessage;

    static {
        // Runs once, when the class loads, so a null key is replaced before the first constructor
        // runs; later setApiKey(null) calls are not undone here.
        if (getApiKey() == null) {
            setApiKey("");
        }
        nullMessage = canonicaliseSecretMessage(getSecretMessage(""));
    }

    public Request(String url) {
        // Read before setParams, because setParams may overwrite the key; the null check below
        // sees the value as it was on entry.
        String initialApiKey = getApiKey();
        setUrl(url);
        setParams(null);
        // With a null key on entry, the flag goes up by one, e.g. 0 becomes 1, and from then on
        // every setParams call resets the key.
        if (initialApiKey == null) {
            int flag = BaseEvent.getFlag();
            flag++;
            BaseEvent.setFlag(flag);
        }
    }

    /**
     * Leaves url null; only params is set up, so that putParam has a map to write into.
     */
    public Request() {
        setParams(null);
    }

    public void setUrl(String url) {
        // Rejects null, so after a successful call getUrl never returns null.
        if (url == null) {
            throw new NullPointerException(nullMessage);
        }
        this.url = url;
    }

    public void setParams(Map<String, Object> params) {
        // Copies into a new TreeMap, so keys are kept in natural order and later changes to the
        // caller's map do not show here; null gives an empty map.
        this.params = params == null ? new TreeMap<>() : new TreeMap<>(params);
        if (BaseEvent.getFlag() != 0) {
            setApiKey("");
        }
    }

    /**
     * Writes straight into the internal sorted map; an existing key has its value replaced.
     */
    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Read-only view of the live map, so later putParam calls are visible through it.
     */
    public SortedMap<String, Object> getParams() {
        return Collections.unmodifiableSortedMap(params);
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public ReaderType getSession() {
        return session;
    }

    public void setSession(ReaderType session) {
        this.session = session;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static void setApiKey(String apiKey) {
        Request.apiKey = apiKey;
    }

    public static String getApiKey() {
        return apiKey;
    }

    // Decodes an XOR-masked string constant; the first character is always processed.
    private static String getSecretMessage(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            chars[i] = (char) (chars[i] ^ (54 ^ associateGroup(i)));
            i++;
        } while (i < chars.length);
        return new String(chars);
    }

    /**
     * Picks one of seven fixed values by i % 7, so the pattern repeats every seven positions; for
     * example i = 9 takes case 2.
     */
    private static int associateGroup(int i) {
        switch (i % 7) {
            case 0:
                return 66;
            case 1:
                return 119;
            case 2:
                return 55;
            case 3:
                return 100;
            case 4:
                return 18;
            case 5:
                return 56;
            default:
                return 89;
        }
    }

    /**
     * Interning makes equal results share one String instance.
     */
    private static String canonicaliseSecretMessage(String secretMessage) {
        return secretMessage.intern();
    }
}
