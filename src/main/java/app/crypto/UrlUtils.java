package app.crypto;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    public static String defaultCharset() {
        // Falls back to UTF-8 only when the file.encoding system property is not set.
        return System.getProperty("file.encoding", "UTF-8");
    }

    public static String normalizeUrl(String sourceUrl, String sourceCharset, String targetCharset) {
        String targetUrl = null;
        if (sourceUrl != null && !sourceUrl.trim().equals("") && sourceCharset != null && !sourceCharset.trim().equals("") && targetCharset != null && !targetCharset.trim().equals("")) {
            sourceUrl = decodeUrlFully(sourceUrl, sourceCharset);
            sourceUrl = unescapeUnicode(sourceUrl);
            targetUrl = encodeQueryValues(sourceUrl, targetCharset);
        }
        return targetUrl;
    }

    public static String unescapeUnicode(String sourceUrl) {
        if (sourceUrl == null) {
            return null;
        } else {
            String targetUrl = sourceUrl.replaceAll("%[u|U]", "\\\\u");
            Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
            Matcher matcher = pattern.matcher(targetUrl);
            // The matcher walks the string as it stood before the loop, and replace swaps every
            // copy of an escape at once, so a later match of an escape that has already been
            // replaced changes nothing.
            while (matcher.find()) {
                char ch;
                String param = matcher.group(1);
                ch = (char) Integer.parseInt(matcher.group(2), 16);
                targetUrl = targetUrl.replace(param, String.valueOf(ch));
            }
            return targetUrl;
        }
    }

    public static String decodeUrlFully(String sourceUrl, String charset) {
        if (sourceUrl == null || sourceUrl.trim().equals("") || charset == null || charset.trim().equals("")) {
            return null;
        }
        String lastUrl = sourceUrl;
        try {
            // Decoding repeats until a pass changes nothing, so "%2541" becomes "%41" and then
            // "A". A malformed escape makes decode throw, and lastUrl keeps the last form reached.
            do {
                lastUrl = sourceUrl;
                sourceUrl = URLDecoder.decode(sourceUrl, charset);
            } while (!sourceUrl.equals(lastUrl));
        } catch (Exception e) {
        }
        // URLDecoder turns '+' into a space, so spaces are turned back into '+', and "a+b" comes
        // back as "a+b".
        return lastUrl.replace(" ", "+");
    }

    public static String encodeQueryValues(String sourceUrl, String charset) {
        if (sourceUrl == null || sourceUrl.trim().equals("") || charset == null
                || charset.trim().equals("")) {
            return null;
        }
        int pos = sourceUrl.indexOf("?");
        if (pos == -1 || pos == sourceUrl.length() - 1) {
            return sourceUrl;
        }
        StringBuilder sb = new StringBuilder();

        sb.append(sourceUrl.substring(0, pos + 1));
        String query = sourceUrl.substring(pos + 1);
        String params[] = query.split("&");

        for (int i = 0; i < params.length; i++) {
            // Splitting at the first '=' keeps later '=' inside the value, so "a=b=c" is written
            // as a=b%3Dc. Names are never encoded, and a parameter without '=' is copied as is.
            String singleParam[] = params[i].split("=", 2);

            if (singleParam.length < 2) {
                sb.append(params[i]);
            } else {
                String value;
                try {
                    value = URLEncoder.encode(singleParam[1], charset);
                } catch (UnsupportedEncodingException e) {
                    // The one-argument encode uses the platform default charset when the named
                    // charset is unsupported.
                    value = URLEncoder.encode(singleParam[1]);
                }
                sb.append(singleParam[0]).append("=").append(value);
            }

            if (i != params.length - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

}
