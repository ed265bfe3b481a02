/*
 * Each call builds a new Cipher, Base64-decodes the text, decrypts it and reads the plaintext as
 * UTF-8; a key not 16, 24 or 32 bytes long in UTF-8, bad padding or bad Base64 surfaces as the
 * thrown exception.
 */
package cn.ixverex.muguang.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts an encrypted response body: Base64 text of AES/ECB/PKCS5 ciphertext, with the key
 * string (16, 24 or 32 characters) handed over by RsaDecryptor.
 */
public class AesUtils {

    public static String decrypt(String key, String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
    }
}
