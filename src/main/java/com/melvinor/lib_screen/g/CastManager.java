/*
 * Keeps the chosen device's playback in memory and answers the cast actions from it: the media
 * given to play, a transport state, a position measured on the uptime clock, and a volume. Each
 * action first needs a device chosen in DeviceManager; it then changes that state and posts its
 * callback to the main thread. Once startReports is called, the report runnable posts a
 * PlaybackEvent every second until the state reaches STOPPED or COMPLETE. playState is separate
 * from the transport state: the actions never change it, and only setPlayState and stopCast do.
 */
package com.melvinor.lib_screen.g;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.melvinor.lib_screen.ResultCodes;
import com.melvinor.lib_screen.c.ActionCallback;
import com.melvinor.lib_screen.d.MediaInfo;
import com.melvinor.lib_screen.d.TransportInfo;
import com.melvinor.lib_screen.d.VolumeInfo;
import com.melvinor.lib_screen.e.PlaybackEvent;
import com.melvinor.lib_screen.h.TimeUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Casting to the chosen device: play, pause, resume, seek, stop and volume, each answered
 * through its callback on the main thread, and once started, a playback report posted on the
 * EventBus every second. The UPnP stand-in carries no transport actions, so the device's side
 * is kept here as a plain stand-in renderer: what it was given to play, its transport state, its
 * position by the clock and its volume. Every action needs a chosen device.
 */
public class CastManager {

    /** The cast state as the player screens see it. */
    public enum PlayState {
        /**
         * These states are what setPlayState stores; the transport state in transportState is kept
         * separately and never maps onto them here.
         */
        STOPED, TRANSITIONING, PLAYING, PAUSED, COMPLETE
    }

    /**
     * Period between reports, and also the delay before the first report.
     */
    private static final long REPORT_INTERVAL_MS = 1000;

    private static CastManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts as STOPED and changes only through setPlayState, including the calls made from
     * stopCast's callback.
     */
    private PlayState playState = PlayState.STOPED;

    /**
     * Set only by playNew with non-null media and never cleared, so after stop() the other actions
     * still find media and play() restarts it.
     */
    private MediaInfo media;
    private String transportState = TransportInfo.STOPPED;
    /**
     * Position in milliseconds at the last anchor. While PLAYING, the live position is this value
     * plus the time elapsed since playingSince.
     */
    private long positionMs;
    /**
     * Uptime at which playback last started or was re-anchored by a seek.
     */
    private long playingSince;
    /**
     * Null until the first setVolume, so reports carry a null VolumeInfo until then.
     */
    private Integer volume;
    /**
     * True while a report is scheduled. It stops startReports from scheduling twice and turns a
     * report that is already queued into a no-op.
     */
    private boolean reporting;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            // After disconnect() the flag is false, so a run that still fires does nothing and
            // does not reschedule.
            if (!reporting) {
                return;
            }
            // Taken as milliseconds, because it is formatted with formatMillis. With a duration of
            // 0 the end is never detected and the position keeps growing.
            long duration = media == null ? 0 : media.getDuration();
            long position = position();
            // Detects the end while playing. Example: duration 60000 and a computed position of
            // 60800 clamp both positionMs and the reported position to 60000 and switch the state
            // to COMPLETE.
            if (TransportInfo.PLAYING.equals(transportState) && duration > 0 && position >= duration) {
                positionMs = duration;
                transportState = TransportInfo.COMPLETE;
                position = duration;
            }
            // The final STOPPED or COMPLETE state is still posted once before reporting ends, so
            // listeners see it.
            EventBus.getDefault().post(new PlaybackEvent(
                    new com.melvinor.lib_screen.d.PlaybackInfo(TimeUtil.formatMillis((int) duration), transportState, TimeUtil.formatMillis((int) position)),
                    volume == null ? null : new VolumeInfo(volume)));
            // Reporting ends here, and a later play needs another startReports call to bring
            // reports back.
            if (TransportInfo.STOPPED.equals(transportState) || TransportInfo.COMPLETE.equals(transportState)) {
                reporting = false;
                return;
            }
            // Reschedules itself, one report per interval.
            handler.postDelayed(this, REPORT_INTERVAL_MS);
        }
    };

    private CastManager() {
    }

    /**
     * Lazily created, and synchronized so two threads cannot each build an instance.
     */
    public static synchronized CastManager getInstance() {
        if (instance == null) {
            instance = new CastManager();
        }
        return instance;
    }

    /**
     * Returns the same field as getPlayState.
     */
    public PlayState getState() {
        return playState;
    }

    public PlayState getPlayState() {
        return playState;
    }

    public void setPlayState(PlayState state) {
        playState = state;
    }

    /** Gives the device new media and starts it from the beginning. */
    public void playNew(MediaInfo newMedia, ActionCallback callback) {
        // The device check comes first, so with no device and null media the error is
        // ERROR_CODE_FIRST.
        if (failWithoutDevice(callback)) {
            return;
        }
        if (newMedia == null) {
            fail(callback, ResultCodes.ERROR_CODE_SECOND, "No media to cast");
            return;
        }
        // Replaces the media, resets the position to 0 and anchors the clock at the current time.
        media = newMedia;
        positionMs = 0;
        startPlaying();
        // The callback runs later on the main thread, after the state has already changed.
        succeed(callback);
    }

    /** Resumes the device's media. */
    public void play(ActionCallback callback) {
        if (failWithoutDevice(callback) || failWithoutMedia(callback)) {
            return;
        }
        // When already PLAYING, the anchor is left alone so the position keeps counting; the call
        // still succeeds.
        if (!TransportInfo.PLAYING.equals(transportState)) {
            // After COMPLETE playback restarts from 0. From PAUSED it resumes at the frozen
            // position, and after stop() it resumes at 0.
            if (TransportInfo.COMPLETE.equals(transportState)) {
                positionMs = 0;
            }
            startPlaying();
        }
        succeed(callback);
    }

    public void pause(ActionCallback callback) {
        if (failWithoutDevice(callback) || failWithoutMedia(callback)) {
            return;
        }
        if (TransportInfo.PLAYING.equals(transportState)) {
            // The position is frozen before the state changes, because position() only adds the
            // elapsed time while the state is PLAYING.
            positionMs = position();
            transportState = TransportInfo.PAUSED_PLAYBACK;
        }
        succeed(callback);
    }

    public void stop(ActionCallback callback) {
        if (failWithoutDevice(callback)) {
            return;
        }
        // Stopping needs no media. The media is kept, and the position goes back to 0.
        transportState = TransportInfo.STOPPED;
        positionMs = 0;
        succeed(callback);
    }

    /** Stops whatever the device plays; the cast state becomes STOPED. */
    public void stopCast() {
        // Both paths set STOPED, but only when the posted callback runs on the main thread, so
        // getPlayState called straight after stopCast can still return the old state.
        stop(new ActionCallback() {
            @Override
            public void onSuccess() {
                setPlayState(PlayState.STOPED);
            }

            @Override
            public void onError(int code, String errMsg) {
                setPlayState(PlayState.STOPED);
            }
        });
    }

    /** Seeks to target, "H:MM:SS". */
    public void seek(String target, ActionCallback callback) {
        if (failWithoutDevice(callback) || failWithoutMedia(callback)) {
            return;
        }
        // Example: "1:02:03" parses to 3723 s, so the position becomes 3723000 ms. Text that is
        // not a time parses to 0 and seeks to the start.
        positionMs = TimeUtil.parseSeconds(target) * 1000L;
        if (TransportInfo.PLAYING.equals(transportState)) {
            // While playing, the clock is re-anchored so elapsed time counts from the new
            // position; when paused or stopped, positionMs alone holds it. A seek past the
            // duration is marked COMPLETE by the next report.
            playingSince = SystemClock.uptimeMillis();
        }
        succeed(callback);
    }

    /** Sets the device's volume, 0 to 100. */
    public void setVolume(int newVolume, ActionCallback callback) {
        if (failWithoutDevice(callback)) {
            return;
        }
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        volume = Math.max(0, Math.min(100, newVolume));
        succeed(callback);
    }

    /** Starts the reports of the device's playback. */
    public void startReports() {
        if (reporting) {
            return;
        }
        reporting = true;
        // The first report comes after one interval, not at once.
        handler.postDelayed(report, REPORT_INTERVAL_MS);
    }

    /** Stops listening to the device. */
    public void disconnect() {
        // Both steps are needed: the flag covers a run already in progress, and removeCallbacks
        // drops the queued one.
        reporting = false;
        handler.removeCallbacks(report);
    }

    /**
     * Does not touch positionMs; each caller sets it first, or keeps it to resume.
     */
    private void startPlaying() {
        transportState = TransportInfo.PLAYING;
        playingSince = SystemClock.uptimeMillis();
    }

    private long position() {
        if (TransportInfo.PLAYING.equals(transportState)) {
            // Example: positionMs 5000, anchored at uptime 100000, and now 103500 gives 8500.
            return positionMs + SystemClock.uptimeMillis() - playingSince;
        }
        return positionMs;
    }

    private boolean failWithoutDevice(ActionCallback callback) {
        if (DeviceManager.getInstance().getCurrentDevice() == null) {
            fail(callback, ResultCodes.ERROR_CODE_FIRST, "No device chosen");
            return true;
        }
        return false;
    }

    private boolean failWithoutMedia(ActionCallback callback) {
        // Uses the same code as playNew's null-media failure, ERROR_CODE_SECOND.
        if (media == null) {
            fail(callback, ResultCodes.ERROR_CODE_SECOND, "Nothing is being cast");
            return true;
        }
        return false;
    }

    private void succeed(final ActionCallback callback) {
        // A null callback is allowed; the action is still applied.
        if (callback == null) {
            return;
        }
        // The callback is posted rather than called inline, so it runs after the action method
        // returns, even when called on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private void fail(final ActionCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, message);
            }
        });
    }
}
