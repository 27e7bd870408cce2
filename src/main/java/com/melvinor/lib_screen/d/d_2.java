package com.melvinor.lib_screen.d;

/**
 * The cast device's volume as last reported (0 to 100).
 */
public class d_2 {

    private final int volume;

    public d_2(int volume) {
        this.volume = volume;
    }

    public int a() {
        return volume;
    }
}
