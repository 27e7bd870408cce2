/*
 * Blocks any edit to a text field whose resulting text would not be a number of the configured
 * shape. The constructor builds one anchored pattern from the limits, and filter splices each
 * insertion into the current text and tests the whole result.
 */
package com.solsato.licaieduplatform.util2;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    private final Pattern pattern;

    public DecimalInputFilter(int digits, int decimals) {
        StringBuilder builder = new StringBuilder();
        if (digits != 0) {
            // Optional minus, up to digits integer digits, then optionally a point with up to
            // decimals digits: with 5 and 2, "-123.45" passes but "123456" and "1.234" fail.
            // Partial input such as "-" or "." also passes, so typing can continue.
            String decimalSegment = "^\\-?(\\d{0," + digits + "}|\\d{0," + digits + "}\\.\\d{0," + decimals + "})$";
            builder.append(decimalSegment);
        } else {
            // With digits 0, decimals is ignored: no sign, any number of integer digits and at
            // most two decimals.
            String aroughSegment = "^\\d|^\\d+(\\.\\d{0,2})?$";
            builder.append(aroughSegment);
        }
        pattern = Pattern.compile(builder.toString());
    }

    public static InputFilter[] wrapInputFilters(InputFilter filter) {
        return new InputFilter[]{
                filter
        };
    }

    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest,
                               int destStart, int destEnd) {

        // Only insertions are checked, so deletions always pass. Returning "" drops the insertion
        // and null keeps it as typed.
        if (sourceEnd > sourceStart) {
            // 获取原文本
            String originalText = dest.toString();
            // 添加输入文本
            String resultingText = originalText.substring(0, destStart) + source.subSequence(sourceStart, sourceEnd) + originalText.substring(destEnd);
            Matcher matcher = pattern.matcher(resultingText);
            if (!matcher.matches()) { // 不匹配则只输入空字符
                return "";
            }
        }

        return null;
    }
}
