package com.melvinor.lib_screen.g;

import com.melvinor.lib_screen.d.MediaInfo;

/**
 * ClingServiceManager under the short names the player's controller uses: e() the instance,
 * h() the media chosen for casting.
 */
public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 e() {
        return INSTANCE;
    }

    public MediaInfo h() {
        return ClingServiceManager.getInstance().getCurrentMedia();
    }
}
