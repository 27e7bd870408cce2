/*
 * Applies the transformation a CipherConfig names, in either direction. Cipher output always
 * travels as Base64: encryption runs the cipher and then Base64-encodes the result, and decryption
 * Base64-decodes and then runs the cipher. The two public methods therefore undo each other for
 * the same config. The private wrappers only pick DES or AES through SymmetricCipher's boolean
 * flag.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

//加解密逻辑分发
public final class CipherDispatcher {

    private static byte[] base64Encode(byte[] sourceArray) throws UnsupportedEncodingException {
        return Base64Codec.encode(sourceArray);
    }

    private static byte[] desEncrypt(byte[] sourceArray, String key, String initialVector) {
        return SymmetricCipher.encrypt(true, sourceArray, key, initialVector);
    }

    private static byte[] base64Decode(byte[] sourceArray) throws UnsupportedEncodingException {
        return Base64Codec.decode(sourceArray);
    }

    private static byte[] desDecrypt(byte[] sourceArray, String key, String initialVector) throws BadPaddingException, IllegalBlockSizeException {
        return SymmetricCipher.decrypt(true, sourceArray, key, initialVector);
    }

    private static byte[] aesEncrypt(byte[] sourceArray, String key, String initialVector) {
        return SymmetricCipher.encrypt(false, sourceArray, key, initialVector);
    }

    private static byte[] aesDecrypt(byte[] sourceArray, String key, String initialVector) throws BadPaddingException, IllegalBlockSizeException {
        return SymmetricCipher.decrypt(false, sourceArray, key, initialVector);
    }

    /**
     * A disabled config yields null, and an enabled NONE returns the input array itself. Padding
     * and block-size failures from the cipher are not caught here and reach the caller. A null
     * config throws NullPointerException.
     */
    public static byte[] decryptWithConfig(byte[] sourceArray, CipherConfig config) throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
        if (config.isEnabled()) {
            switch (config.getType()) {
                case CipherConfig.AES:
                    return aesDecrypt(base64Decode(sourceArray), config.getKey(), config.getIv());
                case CipherConfig.DES:
                    return desDecrypt(base64Decode(sourceArray), config.getKey(), config.getIv());
                case CipherConfig.BASE64:
                    return base64Decode(sourceArray);
                default:
                    break;
            }
            return sourceArray;
        } else {
            return null;
        }
    }

    /**
     * A failed encryption comes back from SymmetricCipher as null and stays null, because
     * Base64Codec.encode returns null for null. Empty input stays empty through both steps.
     */
    public static byte[] encryptWithConfig(byte[] sourceArray, CipherConfig config) throws UnsupportedEncodingException {
        if (config.isEnabled()) {
            switch (config.getType()) {
                case CipherConfig.AES:
                    return base64Encode(aesEncrypt(sourceArray, config.getKey(), config.getIv()));
                case CipherConfig.DES:
                    return base64Encode(desEncrypt(sourceArray, config.getKey(), config.getIv()));
                case CipherConfig.BASE64:
                    return base64Encode(sourceArray);
                default:
                    break;
            }
            return sourceArray;
        } else {
            return null;
        }
    }

}
