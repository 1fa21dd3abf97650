/*
 * Looks up private native registry methods by reflection once, in the static block, and keeps them
 * in static fields for readValue and readSubKeys. Both methods open a key with KEY_READ combined
 * with the caller's wow64 flags, check the returned error code, query and then close the handle.
 * They return null or an empty list when the registry is unavailable or the key cannot be opened.
 * Names are passed as zero-terminated byte arrays built by toCstr.
 */
package com.cyvevo.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads the Windows registry through the native methods of java.util.prefs.WindowsPreferences.
 * Where that class does not exist (no Windows registry) it finds nothing.
 * On Windows the JVM needs --add-opens java.prefs/java.util.prefs=ALL-UNNAMED.
 */
public class ReflectionHelper {

    private static final Logger log = Logger.getLogger(ReflectionHelper.class);

    private static final int KEY_READ = 0x20019;
    private static final int ERROR_SUCCESS = 0;

    // indexes into the long[] results of the native methods
    private static final int NATIVE_HANDLE = 0;
    private static final int ERROR_CODE = 1;
    private static final int SUBKEYS_NUMBER = 0;
    private static final int MAX_KEY_LENGTH = 3;

    /**
     * Only regOpenKey serves as the availability flag: it is assigned first and reset to null on
     * any failure, so the null checks in the read methods also cover the later fields.
     */
    private static Method regOpenKey;
    private static Method regCloseKey;
    private static Method regQueryValueEx;
    private static Method regQueryInfoKey;
    private static Method regEnumKeyEx;

    static {
        try {
            Class<?> prefs = Class.forName("java.util.prefs.WindowsPreferences");
            regOpenKey = method(prefs, "WindowsRegOpenKey", long.class, byte[].class, int.class);
            regCloseKey = method(prefs, "WindowsRegCloseKey", long.class);
            regQueryValueEx = method(prefs, "WindowsRegQueryValueEx", long.class, byte[].class);
            regQueryInfoKey = method(prefs, "WindowsRegQueryInfoKey", long.class);
            regEnumKeyEx = method(prefs, "WindowsRegEnumKeyEx", long.class, int.class, int.class);
        } catch (ReflectiveOperationException | RuntimeException e) {
            regOpenKey = null;
            log.info("Windows registry not available: " + e);
        }
    }

    private static Method method(Class<?> c, String name, Class<?>... types) throws NoSuchMethodException {
        Method m = c.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m;
    }

    public static String readValue(int hkey, String key, String valueName, int wow64)
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (regOpenKey == null) {
            return null;
        }
        // hkey is widened to long to match the native parameter type; the receiver is null because
        // the methods are static.
        long[] handles = (long[]) regOpenKey.invoke(null, (long) hkey, toCstr(key), KEY_READ | wow64);
        if (handles[ERROR_CODE] != ERROR_SUCCESS) {
            return null;
        }
        byte[] value = (byte[]) regQueryValueEx.invoke(null, handles[NATIVE_HANDLE], toCstr(valueName));
        regCloseKey.invoke(null, handles[NATIVE_HANDLE]);
        // trim drops the trailing zero byte along with spaces, since String.trim removes every
        // char up to U+0020.
        return value == null ? null : new String(value).trim();
    }

    public static List<String> readSubKeys(int hkey, String key, int wow64)
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        List<String> results = new ArrayList<>();
        if (regOpenKey == null) {
            return results;
        }
        long[] handles = (long[]) regOpenKey.invoke(null, (long) hkey, toCstr(key), KEY_READ | wow64);
        if (handles[ERROR_CODE] != ERROR_SUCCESS) {
            return results;
        }
        long[] info = (long[]) regQueryInfoKey.invoke(null, handles[NATIVE_HANDLE]);
        int count = (int) info[SUBKEYS_NUMBER];
        int maxLength = (int) info[MAX_KEY_LENGTH];
        for (int index = 0; index < count; index++) {
            // The buffer size is the longest subkey name plus one for the terminating zero; names
            // that come back null are skipped.
            byte[] name = (byte[]) regEnumKeyEx.invoke(null, handles[NATIVE_HANDLE], index, maxLength + 1);
            if (name != null) {
                results.add(new String(name).trim());
            }
        }
        regCloseKey.invoke(null, handles[NATIVE_HANDLE]);
        return results;
    }

    private static byte[] toCstr(String str) {
        // For example, "Run" gives four bytes, the last one zero; getBytes uses the platform
        // default charset.
        byte[] bytes = str.getBytes();
        byte[] result = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, result, 0, bytes.length);
        return result;
    }
}
