/*
 * Turns Base64 AES/CBC ciphertext back into UTF-8 text. deriveKey hashes the key string with
 * SHA-256 into an AES key, and decrypt uses that key with the fixed IV below, removing PKCS7
 * padding.
 */
package app.security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
    /**
     * Sixteen bytes, the AES block size that CBC needs for its IV; every decrypt call uses this
     * same array.
     */
    public static final byte[] ZERO_IV = new byte[16];

    // Decrypts Base64 AES/CBC text with a key derived from the given string
    public static String decrypt(String key, String encryptedBase64) throws GeneralSecurityException {
        try {
            SecretKeySpec sks = deriveKey(key);
            byte[] encrypted = Base64.decode(encryptedBase64, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, sks, new IvParameterSpec(ZERO_IV));
            // doFinal throws a GeneralSecurityException subtype when the key, IV or padding does
            // not match the input.
            byte[] original = cipher.doFinal(encrypted);
            return new String(original, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always present in Java, so this wrap only folds the checked exception into
            // the single declared type.
            throw new GeneralSecurityException(e);
        }
    }

    public static SecretKeySpec deriveKey(String myKey) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");

        byte[] bytes = myKey.getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        // SHA-256 yields 32 bytes, so the spec is an AES-256 key; the same string always gives the
        // same key.
        byte[] keyBytes = digest.digest();

        return new SecretKeySpec(keyBytes, "AES");
    }
}
