package com.melvinor.lib_screen.h;

/**
 * Time text of the cast protocol, "H:MM:SS" (hours may have more digits, seconds a fraction).
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** "H:MM:SS[.F]" to whole seconds; 0 for text that is not a time. */
    public static long parseSeconds(String time) {
        if (time == null) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            return 0;
        }
        try {
            long hours = Long.parseLong(parts[0]);
            long minutes = Long.parseLong(parts[1]);
            double seconds = Double.parseDouble(parts[2]);
            return hours * 3600 + minutes * 60 + (long) seconds;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Milliseconds to "H:MM:SS" (negative counts as 0). */
    public static String formatMillis(int millis) {
        long total = Math.max(0, millis) / 1000L;
        return String.format(java.util.Locale.ROOT, "%d:%02d:%02d", total / 3600, (total / 60) % 60, total % 60);
    }
}
