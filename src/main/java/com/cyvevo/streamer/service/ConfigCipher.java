/*
 * Holds one AES key per instance and turns text into Base64 strings and back again.
 * DataSourceManager builds a new instance for each read and each write of its file.
 */
package com.cyvevo.streamer.service;

import com.cyvevo.util.AppProperties;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Encrypts the JSON files that the program writes, with AES-GCM. The key is derived from the
 * setting cipher.key; without it nothing is encrypted or decrypted.
 */
public class ConfigCipher {
    private static final int IV_LENGTH = 12;
    private final SecretKeySpec key;

    public ConfigCipher() {
        String secret = AppProperties.getProperty("cipher.key");
        if (secret == null || secret.isEmpty()) {
            throw new IllegalStateException("The setting cipher.key is missing");
        }
        try {
            // SHA-256 of the UTF-8 secret gives 32 bytes, so the key is AES-256, and the same
            // secret always gives the same key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(digest, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random 12-byte IV for each call makes two encryptions of the same text
            // differ.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The result is Base64 of the IV, then the ciphertext, then the 16-byte tag. For
            // example, 5 bytes of text give 12+5+16=33 bytes, which is 44 Base64 characters.
            return Base64.encodeBase64String(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String encoded) {
        try {
            byte[] data = Base64.decodeBase64(encoded);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are read back as the IV; the rest is the ciphertext plus the tag.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
