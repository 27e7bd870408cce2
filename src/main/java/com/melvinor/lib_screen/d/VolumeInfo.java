package com.melvinor.lib_screen.d;

/**
 * The cast device's volume as last reported (0 to 100).
 */
public class VolumeInfo {

    private final int volume;

    public VolumeInfo(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }
}
