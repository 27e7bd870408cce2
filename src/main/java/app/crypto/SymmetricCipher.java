/*
 * Builds a CBC/PKCS5Padding DES or AES cipher from a string key and an optional string IV, then
 * runs a single doFinal over the whole input. createCipher does all the setup and turns any setup
 * failure into a logged null. encrypt also swallows failures from doFinal, while decrypt lets
 * padding and block-size errors reach its caller.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Log;

import app.core.crash.LogUtils;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

//对称加解密算法
public class SymmetricCipher extends UrlUtils {

    /**
     * Used when no IV string is given; the lengths match the block size, 16 bytes for AES and 8
     * for DES.
     */
    private final static byte[] defaultAesIv = {2, 3, 5, 1, 6, 8, 8, 4, 9, 1, 5, 0, 1, 0, 1, 1};

    private final static byte[] defaultDesIv = {1, 0, 9, 0, 2, 0, 2, 0};

    private static Cipher createCipher(boolean isDes, int cipherMode, String key, String initialVector) {
        Cipher cipher = null;
        try {
            byte[] sourceArray = key.getBytes(defaultCharset());
            String algorithm = isDes ? "DES" : "AES";
            // The key is fitted to 8 bytes for DES or 16 for AES: longer keys are cut off and
            // shorter ones are zero-filled. In a single-byte charset, the AES key "abc" becomes
            // its three bytes followed by 13 zero bytes.
            byte[] keyArray = isDes ? new byte[8] : new byte[16];
            byte[] ivArray;
            if (TextUtils.isEmpty(initialVector)) {
                ivArray = isDes ? defaultDesIv : defaultAesIv;
            } else {
                // A supplied IV is used byte for byte. If its length doesn't match the block size,
                // init throws and the catch returns null.
                ivArray = initialVector.getBytes(defaultCharset());
            }
            System.arraycopy(sourceArray, 0, keyArray, 0, sourceArray.length < keyArray.length ? sourceArray.length : keyArray.length);

            SecretKeySpec secretKeySpec = new SecretKeySpec(keyArray, algorithm);
            cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(ivArray);
            cipher.init(cipherMode, secretKeySpec, iv);
        } catch (Exception e) {
            LogUtils.error(SymmetricCipher.class.getSimpleName(), Log.getStackTraceString(e));
            cipher = null;
        }
        return cipher;
    }

    public static byte[] decrypt(boolean isDes, byte[] sourceArray, String key, String initialVector) throws BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = createCipher(isDes, Cipher.DECRYPT_MODE, key, initialVector);
        if (cipher != null) {
            return cipher.doFinal(sourceArray);
        } else {
            return null;
        }
    }

    public static byte[] encrypt(boolean isDes, byte[] sourceArray, String key, String initialVector) {
        byte[] targetArrary;
        try {
            // Empty input is returned unencrypted. A null array throws here and ends as null in
            // the catch.
            if (sourceArray.length == 0) {
                return sourceArray;
            }
            Cipher cipher = createCipher(isDes, Cipher.ENCRYPT_MODE, key, initialVector);
            if (cipher != null) {
                targetArrary = cipher.doFinal(sourceArray);
            } else {
                targetArrary = null;
            }
        } catch (Exception e) {
            LogUtils.error(SymmetricCipher.class.getSimpleName(), Log.getStackTraceString(e));
            targetArrary = null;
        }
        return targetArrary;
    }

}
