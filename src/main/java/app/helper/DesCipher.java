/*
 * Encrypts and decrypts preference strings with DES in ECB mode and PKCS5 padding, using UTF-8
 * plaintext and single-line Base64 ciphertext. decrypt reverses encrypt, and every call builds a
 * new Cipher, so calls share no cipher state.
 */
package app.helper;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 偏好设置字符串的 DES 加解密，密文为 Base64 文本
 */
public class DesCipher {

    /**
     * A DES key takes 8 bytes, and US-ASCII gives one byte per character.
     */
    private static final byte[] KEY = "h5#Pref!".getBytes(StandardCharsets.US_ASCII);

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "DES"));
        return cipher;
    }

    public static String encrypt(String value) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 非 encrypt 输出的值会抛出异常（Base64、分组长度、填充或 UTF-8 校验失败）
     */
    public static String decrypt(String value) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP));
        // A strict decoder throws on malformed UTF-8 instead of silently substituting characters
        // as new String would.
        return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
    }
}
