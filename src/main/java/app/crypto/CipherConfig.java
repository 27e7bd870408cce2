/*
 * Holds an immutable choice of transformation (none, Base64, DES or AES), the key and IV the
 * ciphers need, and an enabled flag that CipherDispatcher checks first. Instances come only from
 * create.
 */
package app.crypto;

import android.text.TextUtils;

import java.io.Serializable;

//加密逻辑选择参数
@SuppressWarnings("serial")
public final class CipherConfig implements Serializable {

    public final static int NONE = 0;

    public final static int BASE64 = 1;

    public final static int DES = 2;

    public final static int AES = 3;

    private int type;

    private String key;

    private String iv;

    private boolean enabled;

    private CipherConfig(int type, String key, String initialVector, boolean enabled) {
        this.type = type;
        this.key = key;
        this.iv = initialVector;
        this.enabled = enabled;
    }

    /**
     * A DES or AES request whose first param is missing or empty is downgraded to NONE and
     * disabled, so the dispatcher returns null for it. When params[1] is present it becomes the
     * IV, and later params are ignored. NONE and BASE64 ignore params, and an unknown type becomes
     * an enabled NONE that passes data through unchanged.
     */
    public static CipherConfig create(int type, String... params) {
        boolean enabled = false;
        if (type == NONE || type == BASE64) {
            enabled = true;
        } else if (type == DES || type == AES) {
            String key = null;
            String iv = null;
            if (params == null || params.length < 1 || TextUtils.isEmpty(params[0])) {
                enabled = false;
                type = NONE;
            } else {
                enabled = true;
                key = params[0];
                if (params.length > 1) {
                    iv = params[1];
                }
            }
            return new CipherConfig(type, key, iv, enabled);
        } else {
            enabled = true;
            type = NONE;
        }
        return new CipherConfig(type, null, null, enabled);
    }

    public String getIv() {
        return iv;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
