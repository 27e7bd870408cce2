package com.melvinor.lib_screen.d;

/**
 * One report of the cast device's playback: media duration and position as "H:MM:SS" text and
 * the transport state (one of the TransportInfo names).
 */
public class PlaybackInfo {

    /** The state a device reports when the media has played to its end. */
    public static final String STATE_COMPLETE = "COMPLETE";

    private final String duration;
    private final String state;
    private final String position;

    public PlaybackInfo(String duration, String state, String position) {
        this.duration = duration;
        this.state = state;
        this.position = position;
    }

    /** Media duration, "H:MM:SS". */
    public String getDuration() {
        return duration;
    }

    /** Transport state. */
    public String getState() {
        return state;
    }

    /** Position, "H:MM:SS". */
    public String getPosition() {
        return position;
    }
}
