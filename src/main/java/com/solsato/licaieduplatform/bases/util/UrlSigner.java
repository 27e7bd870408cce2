/*
 * Signs request URLs. The query parameters that have non-empty values are put in a suffix-based
 * order, joined, and salted with the first pair. The result is hashed to MD5 hex, RSA-encrypted
 * with an embedded public key, and added as a c_temp_token parameter at a random position. The
 * signed URL keeps every original parameter, including empty ones, in its original order.
 */
package com.solsato.licaieduplatform.bases.util;

import android.util.Base64;

import app.core.crash.LogUtils;

import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class UrlSigner {
    /**
     * rsa加密
     */
    public static String encryptByRsa(String publicKey, String plainText)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The key argument is Base64 of an X.509 SubjectPublicKeyInfo. plainText is encoded in the
        // platform default charset, and the result is Base64 with DEFAULT flags, which wraps
        // lines.
        PublicKey pk = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pk);
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes()), Base64.DEFAULT);
    }

    public static String md5(String string) throws NoSuchAlgorithmException {
        byte[] hash;
        hash = MessageDigest.getInstance("MD5").digest(string.getBytes());

        StringBuilder hex = new StringBuilder();
        for (byte aHash : hash) {
            // Bytes below 0x10 get a leading zero, so 0x0a becomes "0a" and the digest is always
            // 32 lowercase hex characters.
            if ((aHash & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(aHash & 0xFF));
        }
        LogUtils.error("mylog", "摘要之后的值======" + hex.toString());
        return hex.toString();
    }

    public static String signUrl(String uri) {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        String[] u_splits = uri.split("\\?");
        List<String> paramsList = new ArrayList<>();
        List<String> paramNames = new ArrayList<>();
        if(u_splits.length > 1){
            for (String param : u_splits[1].split("&")) {
                paramsList.add(param);
                String[] splits = param.split("=");
                // Pairs without a value, such as "c=" or "c", stay in paramsList but are left out
                // of the signature. A repeated name is listed twice in paramNames, and both
                // entries resolve to the last value in the map.
                if (splits.length > 1 && splits[1].length() > 0) {
                    paramsMap.put(splits[0], splits[1]);
                    paramNames.add(splits[0]);
                }
            }
        }
        // Orders names by comparing characters from the end backwards; when one name is a suffix
        // of the other, the shorter comes first. For "b" and "ab" the last characters match, then
        // i=-1 and j=0, so i-j=-1 and "b" precedes "ab".
        Collections.sort(paramNames, (s1, s2) -> {
            int i = s1.length() - 1;
            int j = s2.length() - 1;

            while (i >= 0 && j >= 0) {
                char s1Char = s1.charAt(i);
                char s2Char = s2.charAt(j);
                if (s1Char != s2Char) {
                    return s1Char - s2Char;
                }
                --i;
                --j;
            }
            return i - j;
        });
        String firstParamValue = "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < paramNames.size(); i++) {
            stringBuilder.append(paramNames.get(i)).append("=").append(paramsMap.get(paramNames.get(i)));
            if (i == 0) {
                firstParamValue = paramNames.get(i) + "=" + paramsMap.get(paramNames.get(i));
            }
        }
        LogUtils.error("mylog", "拼接完字符串后====" + stringBuilder.toString());
        //拼入第一个参数键值对
        stringBuilder.append(firstParamValue);
        LogUtils.error("mylog", "拼接完字符串加盐值后====" + stringBuilder.toString());
        String signSource = stringBuilder.toString();
        StringBuilder retStr = new StringBuilder();
        try {
            String sign = UrlSigner.encryptByRsa("MIGdMA0GCSqGSIb3DQEBAQUAA4GLADCBhwKBgQCTTjqEghay7w1OfAULs6uzeNgKfiKH8keWCXw/qQGHAH1vOgO5A+BzYSrTs2mI9wgFtcl0/O39Th4hdT/LGj7WkE12QbPlYwS4Z1Va7ENNyH9QWP4FN11ErmCGpIxVGfd766nbohMoW04JTxcD/RycuOO8LIPRaxmDPSH6oscgmQIBAw==",
                    UrlSigner.md5(signSource));
            // The index runs from 0 to the list size, so the token can land first, last or between
            // parameters. The Base64 sign is URL-encoded because it can contain '+', '/', '=' and
            // line breaks.
            int insertPos = new Random().nextInt(paramsList.size() + 1);
            paramsList.add(insertPos, "c_temp_token=" + URLEncoder.encode(sign, "UTF-8"));
            for (int i = 0; i < paramsList.size(); i++) {
                if (i != 0) {
                    retStr.append("&");
                }else {
                    // The first element carries the path prefix and '?', so a URL without a query
                    // still becomes path?c_temp_token=...
                    retStr.append(u_splits[0]+"?");
                }
                retStr.append(paramsList.get(i));
            }
            uri = retStr.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.error("mylog", "最终的url=============== " + uri);
        return uri;
    }
}
