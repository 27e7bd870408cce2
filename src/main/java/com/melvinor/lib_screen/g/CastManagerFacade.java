package com.melvinor.lib_screen.g;

import com.melvinor.lib_screen.c.ActionCallback;
import com.melvinor.lib_screen.d.MediaInfo;

/**
 * CastManager as the player's controller uses it: getInstance() the instance, getPlayState()
 * and setPlayState() the cast state, and the actions.
 */
public final class CastManagerFacade {

    /** The cast states under the controller's names. */
    public static final class PlayStates {
        public static final CastManager.PlayState STOPED = CastManager.PlayState.STOPED;
        public static final CastManager.PlayState TRANSITIONING = CastManager.PlayState.TRANSITIONING;
        public static final CastManager.PlayState PLAYING = CastManager.PlayState.PLAYING;
        public static final CastManager.PlayState PAUSED = CastManager.PlayState.PAUSED;
        public static final CastManager.PlayState COMPLETE = CastManager.PlayState.COMPLETE;

        private PlayStates() {
        }
    }

    private static final CastManagerFacade INSTANCE = new CastManagerFacade();

    private CastManagerFacade() {
    }

    public static CastManagerFacade getInstance() {
        return INSTANCE;
    }

    private static CastManager cast() {
        return CastManager.getInstance();
    }

    public CastManager.PlayState getPlayState() {
        return cast().getPlayState();
    }

    public void setPlayState(CastManager.PlayState state) {
        cast().setPlayState(state);
    }

    /** Casts media from its start. */
    public void playNew(MediaInfo media, ActionCallback callback) {
        cast().playNew(media, callback);
    }

    /** Starts the playback reports. */
    public void startReports() {
        cast().startReports();
    }

    /** Pauses. */
    public void pause(ActionCallback callback) {
        cast().pause(callback);
    }

    /** Resumes. */
    public void play(ActionCallback callback) {
        cast().play(callback);
    }

    /** Seeks to "H:MM:SS". */
    public void seek(String target, ActionCallback callback) {
        cast().seek(target, callback);
    }

    /** Sets the volume, 0 to 100. */
    public void setVolume(int volume, ActionCallback callback) {
        cast().setVolume(volume, callback);
    }

    /** Stops. */
    public void stop(ActionCallback callback) {
        cast().stop(callback);
    }

    /** Stops listening to the device. */
    public void disconnect() {
        cast().disconnect();
    }
}
