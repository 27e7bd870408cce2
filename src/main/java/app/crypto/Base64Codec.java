/*
 * Converts bytes to and from standard Base64 text with '=' padding, and passes the text through
 * the inherited defaultCharset() in both directions. encode packs each three bytes into four 6-bit
 * alphabet indexes. decode maps characters back through a lookup table that the static block
 * builds once, and rebuilds bytes from a running bit buffer.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;

//Base64算法
public class Base64Codec extends UrlUtils {

    /**
     * Index 64 is '=', which encode writes in place of a missing second or third byte.
     */
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();

    /**
     * Maps a character code 0..255 to its 6-bit value; all other entries stay -1, so decode skips
     * '=' and any character outside the alphabet.
     */
    private static final byte[] DECODE_TABLE = new byte[256];

    static {
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }

        for (int i = 'A'; i <= 'Z'; i++) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            DECODE_TABLE[i] = (byte) (i + 26 - 'a');
        }
        for (int i = '0'; i <= '9'; i++) {
            DECODE_TABLE[i] = (byte) (i + 52 - '0');
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }

    public static byte[] decode(byte[] sourceArray) throws UnsupportedEncodingException {
        if (sourceArray == null) {
            return null;
        }
        String content = new String(sourceArray, defaultCharset());
        char[] data = content.toCharArray();

        // Three bytes per four characters, less one per trailing '='; "TWE=" expects (4+3)/4*3 - 1
        // = 2.
        int outputLength = (data.length + 3) / 4 * 3;
        if (data.length > 0 && data[data.length - 1] == '=') {
            outputLength--;
        }
        if (data.length > 1 && data[data.length - 2] == '=') {
            outputLength--;
        }

        byte[] output = new byte[outputLength];
        int loc = 0;

        int leftOver = 0;
        int leftOverCount = 0;

        for (int i = 0; i < data.length; i++) {
            int by = data[i] & 0xff;
            by = DECODE_TABLE[by];

            if (by >= 0) {
                // Only the low bits are ever read, so bits pushed off the top of the int don't
                // matter. For "TWE=", T(19) and W(22) give 1238 and emit 1238>>4 = 77. E(4) then
                // gives 79236 and emits (79236>>2)&0xff = 97, so the result is "Ma".
                leftOver = (leftOver << 6) | by;
                leftOverCount += 6;
                if (leftOverCount >= 8) {
                    leftOverCount -= 8;
                    output[loc++] = (byte) ((leftOver >> leftOverCount) & 0xff);
                }
            }
        }
        // If skipped characters or missing padding make the count differ, null is returned instead
        // of a partial array.
        if (loc != output.length) {
            return null;
        } else {
            return output;
        }
    }

    public static byte[] encode(byte[] sourceArray) throws UnsupportedEncodingException {
        if (sourceArray == null) {
            return null;
        }
        // Empty input comes back as the same array.
        if (sourceArray.length == 0) {
            return sourceArray;
        }

        // For "Ma" (77, 97) the value is ((77<<8)|97)<<8 = 5071104. With no third byte, index 3 is
        // '='. The next shifts give indexes 4, 22 and 19, so the output is "TWE=".
        int appendCount = ((sourceArray.length + 2) / 3) * 4;
        char[] out = new char[appendCount];

        int index = 0;
        for (int i = 0; i < sourceArray.length; i += 3) {
            int value = (sourceArray[i] & 0xFF) << 8;

            boolean appendB1 = false;
            boolean appendB2 = false;

            if ((i + 1) < sourceArray.length) {
                appendB1 = true;
                value |= (sourceArray[i + 1] & 0xFF);
            }

            value <<= 8;

            if ((i + 2) < sourceArray.length) {
                appendB2 = true;
                value |= (sourceArray[i + 2] & 0xFF);
            }

            out[index + 3] = ALPHABET[appendB2 ? (value & 0x3f) : 64];
            value >>= 6;
            out[index + 2] = ALPHABET[appendB1 ? (value & 0x3f) : 64];
            value >>= 6;
            out[index + 1] = ALPHABET[value & 0x3f];
            value >>= 6;
            out[index + 0] = ALPHABET[value & 0x3f];
            index += 4;
        }
        String content = new String(out);
        return content.getBytes(defaultCharset());
    }
}
