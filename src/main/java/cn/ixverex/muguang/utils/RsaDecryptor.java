/*
 * Decrypts Base64 text with an RSA private key read from a raw resource and returns the plaintext
 * as a String. The key is parsed once as PKCS#8 and cached in a static field that every call
 * shares. Any key, decoding or cipher failure propagates to the caller as a checked exception.
 */
package cn.ixverex.muguang.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;

import cn.ixverex.muguang.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaDecryptor {

    /**
     * The first decrypt call sets this, and later calls reuse it. It stays null if loading throws,
     * so the next call retries.
     */
    private static PrivateKey privateKey;

    private static PrivateKey loadPrivateKey(Context context)
            throws IOException, NoSuchAlgorithmException,
            InvalidKeySpecException {
        Context appCtx = context.getApplicationContext();
        Resources rc = appCtx.getResources();
        InputStream inputStream = rc.openRawResource(R.raw.pr);
        // The whole resource is taken as one DER-encoded PKCS#8 key; any other encoding makes
        // generatePrivate throw InvalidKeySpecException.
        byte[] keys = new byte[inputStream.available()];
        inputStream.read(keys);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keys);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }

    public static String decrypt(Context context, String str)
            throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        if (privateKey == null) {
            privateKey = loadPrivateKey(context.getApplicationContext());
        }
        // A new Cipher is created on each call rather than cached. The PKCS#1 v1.5 padding must
        // match the padding used to encrypt.
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // The input must be standard Base64 of exactly one RSA block; for example, a 2048-bit key
        // needs 256 ciphertext bytes, which is 344 Base64 characters.
        byte[] srcBuff = Base64.decode(str.getBytes(), Base64.NO_WRAP);

        byte[] resultBuff = cipher.doFinal(srcBuff);
        // The plaintext bytes are decoded with the default charset, which is UTF-8 on Android.
        return new String(resultBuff);
    }
}
