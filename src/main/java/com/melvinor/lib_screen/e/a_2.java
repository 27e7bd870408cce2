package com.melvinor.lib_screen.e;

import com.melvinor.lib_screen.d.d_2;

/**
 * Event posted on the EventBus while a cast plays: the device's playback report and volume.
 */
public class a_2 {

    private final com.melvinor.lib_screen.d.a_2 playback;
    private final d_2 volume;

    public a_2(com.melvinor.lib_screen.d.a_2 playback, d_2 volume) {
        this.playback = playback;
        this.volume = volume;
    }

    public com.melvinor.lib_screen.d.a_2 a() {
        return playback;
    }

    public d_2 b() {
        return volume;
    }
}
