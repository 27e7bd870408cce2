package com.melvinor.lib_screen.g;

import com.melvinor.lib_screen.c.ActionCallback;
import com.melvinor.lib_screen.d.MediaInfo;

/**
 * CastManager under the short names the player's controller uses: o() the instance, q() and
 * E() the cast state, and the actions.
 */
public final class b_2 {

    /** The cast states under the controller's names. */
    public static final class q {
        public static final CastManager.PlayState STOPED = CastManager.PlayState.STOPED;
        public static final CastManager.PlayState TRANSITIONING = CastManager.PlayState.TRANSITIONING;
        public static final CastManager.PlayState PLAYING = CastManager.PlayState.PLAYING;
        public static final CastManager.PlayState PAUSED = CastManager.PlayState.PAUSED;
        public static final CastManager.PlayState COMPLETE = CastManager.PlayState.COMPLETE;

        private q() {
        }
    }

    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    public static b_2 o() {
        return INSTANCE;
    }

    private static CastManager cast() {
        return CastManager.getInstance();
    }

    public CastManager.PlayState q() {
        return cast().getPlayState();
    }

    public void E(CastManager.PlayState state) {
        cast().setPlayState(state);
    }

    /** Casts media from its start. */
    public void w(MediaInfo media, ActionCallback callback) {
        cast().playNew(media, callback);
    }

    /** Starts the playback reports. */
    public void t() {
        cast().startReports();
    }

    /** Pauses. */
    public void y(ActionCallback callback) {
        cast().pause(callback);
    }

    /** Resumes. */
    public void z(ActionCallback callback) {
        cast().play(callback);
    }

    /** Seeks to "H:MM:SS". */
    public void A(String target, ActionCallback callback) {
        cast().seek(target, callback);
    }

    /** Sets the volume, 0 to 100. */
    public void F(int volume, ActionCallback callback) {
        cast().setVolume(volume, callback);
    }

    /** Stops. */
    public void G(ActionCallback callback) {
        cast().stop(callback);
    }

    /** Stops listening to the device. */
    public void H() {
        cast().disconnect();
    }
}
