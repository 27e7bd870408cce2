package com.melvinor.lib_screen.g;

import com.melvinor.lib_screen.d.MediaInfo;

/**
 * ClingServiceManager as the player's controller uses it: getInstance() the instance,
 * getCurrentMedia() the media chosen for casting.
 */
public final class ClingServiceManagerFacade {

    private static final ClingServiceManagerFacade INSTANCE = new ClingServiceManagerFacade();

    private ClingServiceManagerFacade() {
    }

    public static ClingServiceManagerFacade getInstance() {
        return INSTANCE;
    }

    public MediaInfo getCurrentMedia() {
        return ClingServiceManager.getInstance().getCurrentMedia();
    }
}
