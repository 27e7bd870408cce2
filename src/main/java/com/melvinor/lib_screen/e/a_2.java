package com.melvinor.lib_screen.e;

import com.melvinor.lib_screen.d.VolumeInfo;

/**
 * Event posted on the EventBus while a cast plays: the device's playback report and volume.
 */
public class a_2 {

    private final com.melvinor.lib_screen.d.PlaybackInfo playback;
    private final VolumeInfo volume;

    public a_2(com.melvinor.lib_screen.d.PlaybackInfo playback, VolumeInfo volume) {
        this.playback = playback;
        this.volume = volume;
    }

    public com.melvinor.lib_screen.d.PlaybackInfo a() {
        return playback;
    }

    public VolumeInfo b() {
        return volume;
    }
}
