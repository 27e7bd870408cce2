/*
 * Replacement for the pinyin helper the app reaches under this obfuscated name (TinyPinyin's
 * Pinyin, not served here). The conversion itself is pinyin4j's.
 */
package c.e.a.a;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class c_2 {

    private c_2() {
    }

    /**
     * Upper-case pinyin of each Chinese character of text, without tones, with separator between
     * the pieces; other characters are kept as they are. Null gives null.
     */
    public static String g(String text, String separator) {
        if (text == null) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String sep = separator == null ? "" : separator;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            String piece = String.valueOf(ch);
            try {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch, format);
                if (readings != null && readings.length > 0) {
                    piece = readings[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // not reached with this format; the character is kept
            }
            if (i > 0) {
                out.append(sep);
            }
            out.append(piece);
        }
        return out.toString();
    }
}
