/*
 * Decrypts Base64 text that was encrypted with AES in CBC mode under a fixed key and IV, and
 * returns the UTF-8 plaintext. Each call builds its own Cipher, so instances share no mutable
 * state.
 */
package com.soltano.bang.presenter.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding解密. 密文为base64(标准字母表, 可含换行), 明文UTF-8.
 */
public class AesCrypto {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "kjbang-words-key".getBytes(UTF8);
    private static final byte[] IV = "kjbang-words-iv0".getBytes(UTF8);

    public String decrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        // trim drops surrounding whitespace before decoding. A wrong key, corrupt padding or
        // invalid Base64 reaches the caller as an exception.
        return new String(cipher.doFinal(Base64.decode(content.trim(), Base64.DEFAULT)), UTF8);
    }
}
