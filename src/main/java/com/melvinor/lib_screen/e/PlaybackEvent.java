package com.melvinor.lib_screen.e;

import com.melvinor.lib_screen.d.VolumeInfo;

/**
 * Event posted on the EventBus while a cast plays: the device's playback report and volume.
 */
public class PlaybackEvent {

    private final com.melvinor.lib_screen.d.PlaybackInfo playback;
    private final VolumeInfo volume;

    public PlaybackEvent(com.melvinor.lib_screen.d.PlaybackInfo playback, VolumeInfo volume) {
        this.playback = playback;
        this.volume = volume;
    }

    public com.melvinor.lib_screen.d.PlaybackInfo getPlayback() {
        return playback;
    }

    public VolumeInfo getVolume() {
        return volume;
    }
}
