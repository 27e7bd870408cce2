package com.melvinor.lib_screen.d;

/**
 * One report of the cast device's playback: media duration and position as "H:MM:SS" text and
 * the transport state (one of the TransportInfo names).
 */
public class a_2 {

    /** The state a device reports when the media has played to its end. */
    public static final String e = "COMPLETE";

    private final String duration;
    private final String state;
    private final String position;

    public a_2(String duration, String state, String position) {
        this.duration = duration;
        this.state = state;
        this.position = position;
    }

    /** Media duration, "H:MM:SS". */
    public String a() {
        return duration;
    }

    /** Transport state. */
    public String b() {
        return state;
    }

    /** Position, "H:MM:SS". */
    public String c() {
        return position;
    }
}
