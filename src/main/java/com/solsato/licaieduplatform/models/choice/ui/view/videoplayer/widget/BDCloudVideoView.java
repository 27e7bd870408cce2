/*
 * Playback is a small state machine driven by two tasks on a main-looper Handler. open() resets to
 * PREPARING and posts prepareTask, whose finishPreparing() reads the duration, notifies listeners
 * and may call startPlaying(); startPlaying() then arms completionTask to fire once the remaining
 * time at the current speed has passed. The position is never ticked: while PLAYING it is computed
 * from the stored position, the uptime when playback last (re)started and the speed. Pause and
 * speed changes fold the elapsed time back into position, and seeks replace it and restart the
 * clock. stopInternal() cancels both tasks and returns to IDLE, and path changes, reset and
 * release all go through it.
 */
package com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.IMediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the player SDK's video view (the SDK and this widget's source are not in the tree).
 * It decodes and renders nothing: it keeps the path, state, position, speed and other settings
 * its callers set, advances the position by the clock while playing, and calls the registered
 * listeners in the order a player does (prepared, then rendering start once playing, seek
 * complete after a seek, completion once the clock has passed the duration). The duration is
 * the one the framework's MediaPlayer reads from the media (under Robolectric, what its shadow's
 * media info gives); when that gives nothing it stays 0 (unknown) and playback never completes
 * by itself. A frame asked for (a screenshot) is a plain black one of the view's size. A missing
 * local file is reported through the error listener.
 */
public class BDCloudVideoView extends FrameLayout {

    /**
     * STATE_ERROR is set only when finishPreparing() finds a missing local file; start() from
     * ERROR reopens the same path.
     */
    public enum PlayerState {
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED,
        STATE_PLAYBACK_COMPLETED
    }

    /** The obfuscated spelling of {@link PlayerState} that one caller uses. */
    public static final class n {
        /**
         * These are the same enum instances, so comparing them with == against
         * getCurrentPlayerState() works.
         */
        public static final PlayerState STATE_IDLE = PlayerState.STATE_IDLE;
        public static final PlayerState STATE_PLAYING = PlayerState.STATE_PLAYING;

        private n() {
        }
    }

    /**
     * Passed to OnErrorListener as what and extra for a missing local file; the values match
     * MediaPlayer.MEDIA_ERROR_UNKNOWN and MediaPlayer.MEDIA_ERROR_IO.
     */
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_ERROR_IO = -1004;

    /**
     * Static, so a key or id set through the static setters is shared by every instance in the
     * process.
     */
    private static String ak;
    private static String appId;

    /** A plain layer over the video that screens show or hide. */
    public View overlayView;

    /**
     * Passed as the source argument to every listener callback; the view sends none of its own
     * calls through it.
     */
    private final IMediaPlayer player = new IMediaPlayer() {
    };

    /**
     * Each slot holds at most one listener: setting a new one replaces the old, and null turns
     * that callback off because every call site checks for null.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;

    /**
     * null means there is nothing to open: open() returns early, so start() and setAutoPlay(true)
     * do nothing until a path is set.
     */
    private String path;
    private PlayerState state = PlayerState.STATE_IDLE;
    /**
     * Tells finishPreparing() whether to go straight on to startPlaying(); start() during
     * PREPARING sets it and pause() during PREPARING clears it.
     */
    private boolean playWhenPrepared;
    private boolean autoPlay;
    /**
     * Makes MEDIA_INFO_VIDEO_RENDERING_START fire once per open instead of on every resume; open()
     * and stopInternal() clear it.
     */
    private boolean renderingStarted;
    /**
     * 0 means unknown: seeks and the position are then not capped, and no completion task is
     * armed.
     */
    private long duration;
    /**
     * position is the media time in ms as of playingSince (uptime ms); while PLAYING the live
     * value is derived from both, otherwise position alone is current.
     */
    private long position;
    private long playingSince;
    /**
     * Applied once by the next finishPreparing() and then cleared; 0 means start from the
     * beginning.
     */
    private long initPlayPosition;
    /**
     * Scales elapsed clock time into media time and divides the remaining time when completion is
     * scheduled.
     */
    private float speed = 1.0f;
    private boolean speedUp;
    private boolean looping;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;
    private int videoScalingMode;
    private int maxProbeTime;
    /**
     * Toggled by the host lifecycle methods; the timing code does not read it, so the clock keeps
     * running while in the background.
     */
    private boolean inBackground;

    /**
     * Both tasks and the seek-complete callback run on the main looper, whatever thread called the
     * control methods.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Kept as a field so open() and stopInternal() can cancel a pending prepare through
     * removeCallbacks.
     */
    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            finishPreparing();
        }
    };

    /**
     * Kept as a field so pause, seek, speed changes and stops can cancel or re-arm the pending
     * completion.
     */
    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            onPlaybackEnd();
        }
    };

    public BDCloudVideoView(Context context) {
        this(context, null);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The overlay starts hidden and fills the view; it is the only child this view adds
        // itself.
        overlayView = new View(context);
        overlayView.setVisibility(GONE);
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void setAK(String accessKey) {
        ak = accessKey;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    /** Keeps the path; playback opens it on start() or right away when auto-play is on. */
    public void setVideoPath(String videoPath) {
        // Stopping first drops any prepare or completion still pending for the old path.
        stopInternal();
        path = videoPath;
        // With auto-play on, the new path is prepared and played without a start() call.
        if (autoPlay) {
            open(true);
        }
    }

    public String getCurrentPlayingUrl() {
        return path;
    }

    public PlayerState getCurrentPlayerState() {
        return state;
    }

    public void setAutoPlay(boolean play) {
        autoPlay = play;
        // Opens only from IDLE; turning auto-play on while preparing, paused or playing changes
        // nothing now and affects later setVideoPath() calls.
        if (play && state == PlayerState.STATE_IDLE) {
            open(true);
        }
    }

    /** Obfuscated spelling of {@link #setAutoPlay(boolean)}. */
    public void b0(boolean play) {
        setAutoPlay(play);
    }

    public void setAutoStart(boolean play) {
        setAutoPlay(play);
    }

    /**
     * openVideo, prepareVideo and preparePlayer do the same thing; play=false prepares and then
     * stays at PREPARED until start().
     */
    public void openVideo(boolean play) {
        open(play);
    }

    public void prepareVideo(boolean play) {
        open(play);
    }

    public void preparePlayer(boolean play) {
        open(play);
    }

    public void setInitPlayPosition(long msec) {
        // Read only when a prepare finishes, so it must be set before that posted step runs; on an
        // already prepared player it waits for the next open.
        initPlayPosition = msec;
    }

    public void start() {
        switch (state) {
            case STATE_IDLE:
            case STATE_ERROR:
                // IDLE also covers a view with no path, where open() returns and the state stays
                // IDLE.
                open(true);
                break;
            case STATE_PREPARING:
                playWhenPrepared = true;
                break;
            case STATE_PLAYBACK_COMPLETED:
                // After completion the position equals the duration, so without this rewind
                // scheduleCompletion() would get ceil(0 / speed) = 0 ms and end playback at once.
                position = 0;
                startPlaying();
                break;
            case STATE_PREPARED:
            case STATE_PAUSED:
                startPlaying();
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (state == PlayerState.STATE_PLAYING) {
            // The position must be frozen before the state changes, because currentPosition()
            // stops adding clock time once the state is not PLAYING.
            position = currentPosition();
            // A paused player therefore never completes; start() re-arms completion from the
            // frozen position.
            handler.removeCallbacks(completionTask);
            state = PlayerState.STATE_PAUSED;
        } else if (state == PlayerState.STATE_PREPARING) {
            // Pausing during prepare leaves the player at PREPARED, not PAUSED, once preparing
            // finishes.
            playWhenPrepared = false;
        }
    }

    public boolean isPlaying() {
        return state == PlayerState.STATE_PLAYING;
    }

    public void seekTo(long msec) {
        // With no prepare asked for there is no position to move, so the seek is dropped and no
        // seek-complete callback is sent.
        if (state == PlayerState.STATE_IDLE || state == PlayerState.STATE_ERROR) {
            return;
        }
        // With duration 60000, seekTo(-5) gives 0 and seekTo(90000) gives 60000; with duration 0
        // only the lower bound applies.
        long target = Math.max(0, msec);
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        position = target;
        // While playing, the clock restarts at the new position and completion is re-armed for the
        // new remaining time.
        if (state == PlayerState.STATE_PLAYING) {
            playingSince = SystemClock.uptimeMillis();
            scheduleCompletion();
        } else if (state == PlayerState.STATE_PLAYBACK_COMPLETED) {
            // A seek after completion leaves the player PAUSED at the target, so start() resumes
            // there instead of rewinding to 0.
            state = PlayerState.STATE_PAUSED;
        }
        // Posted, so the callback arrives after seekTo() returns, in every state that accepts a
        // seek.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(player);
                }
            }
        });
    }

    public int getCurrentPosition() {
        return (int) currentPosition();
    }

    public int getDuration() {
        return (int) duration;
    }

    public void setSpeed(float newSpeed) {
        // Zero or negative rates are ignored, which also keeps the division in
        // scheduleCompletion() away from zero.
        if (newSpeed <= 0) {
            return;
        }
        // Time played at the old rate is folded in first: 10000 ms plus 4000 ms elapsed at 1.0
        // becomes 14000 before switching to 2.0, after which each elapsed ms adds 2.
        if (state == PlayerState.STATE_PLAYING) {
            position = currentPosition();
            playingSince = SystemClock.uptimeMillis();
        }
        speed = newSpeed;
        if (state == PlayerState.STATE_PLAYING) {
            scheduleCompletion();
        }
    }

    public void setSpeedUp(boolean on) {
        speedUp = on;
    }

    /**
     * Read when the completion task fires: with looping on, playback restarts from 0 instead of
     * completing.
     */
    public void setLooping(boolean loop) {
        looping = loop;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setVideoScalingMode(int mode) {
        videoScalingMode = mode;
    }

    public void setMaxProbeTime(int msec) {
        maxProbeTime = msec;
    }

    /** Nothing is decoded, so the current frame is a plain black one of the view's size. */
    public Bitmap getBitmap() {
        // Each side is at least 1 because Bitmap.createBitmap rejects zero sizes, which a view has
        // before layout.
        Bitmap frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        return frame;
    }

    public void stopPlayback() {
        stopInternal();
    }

    /** Obfuscated spelling of {@link #stopPlayback()}. */
    public void d0() {
        stopPlayback();
    }

    public void reset() {
        // Both reset() and release() also forget the path, so a later start() does nothing until
        // setVideoPath() is called again.
        stopInternal();
        path = null;
    }

    /** Obfuscated spelling of {@link #reset()}. */
    public void T() {
        reset();
    }

    public void resetPlayer() {
        reset();
    }

    public void release() {
        stopInternal();
        path = null;
    }

    /** Obfuscated spelling of {@link #release()}. */
    public void U() {
        release();
    }

    public void releasePlayer() {
        release();
    }

    /** The host left the foreground; nothing is drawn meanwhile, playback state is kept. */
    public void enterBackground() {
        inBackground = true;
    }

    public void enterForeground() {
        inBackground = false;
    }

    public void onHostStart() {
        enterForeground();
    }

    public void onHostStop() {
        enterBackground();
    }

    private void open(boolean play) {
        if (path == null) {
            return;
        }
        // Each open starts over: pending tasks are dropped and position and duration go to 0 until
        // finishPreparing() reads the duration again.
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(completionTask);
        state = PlayerState.STATE_PREPARING;
        playWhenPrepared = play;
        renderingStarted = false;
        position = 0;
        duration = 0;
        // Preparing is deferred to a later main-looper turn, so listeners and the initial position
        // set right after this call still take effect.
        handler.post(prepareTask);
    }

    private void finishPreparing() {
        // Does nothing once the player has left PREPARING, for example through a pause-free stop
        // or error.
        if (state != PlayerState.STATE_PREPARING) {
            return;
        }
        if (isMissingLocalFile(path)) {
            state = PlayerState.STATE_ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(player, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
            }
            return;
        }
        // The duration read runs a synchronous MediaPlayer prepare on the main looper before the
        // prepared listener is called.
        duration = readDuration(path);
        state = PlayerState.STATE_PREPARED;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(player);
        }
        if (state != PlayerState.STATE_PREPARED) {
            return; // a listener moved the player on
        }
        if (onBufferingUpdateListener != null) {
            // Buffering is reported complete (100 percent) in a single step.
            onBufferingUpdateListener.onBufferingUpdate(player, 100);
        }
        if (initPlayPosition > 0) {
            // An initial position of 90000 against duration 60000 starts at 60000; with duration
            // unknown it is used as given.
            position = duration > 0 ? Math.min(initPlayPosition, duration) : initPlayPosition;
            initPlayPosition = 0;
        }
        if (playWhenPrepared) {
            startPlaying();
        }
    }

    private void startPlaying() {
        state = PlayerState.STATE_PLAYING;
        playingSince = SystemClock.uptimeMillis();
        scheduleCompletion();
        // Rendering start is sent only on the first play after an open; resuming after a pause or
        // completion does not repeat it.
        if (!renderingStarted) {
            renderingStarted = true;
            if (onInfoListener != null) {
                onInfoListener.onInfo(player, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionTask);
        if (duration > 0) {
            // Remaining media time over speed, rounded up: duration 60000, position 45000, speed
            // 2.0 gives ceil(15000 / 2.0) = 7500 ms; a position past the end fires at once via
            // max(0).
            long left = (long) Math.ceil((duration - position) / (double) speed);
            handler.postDelayed(completionTask, Math.max(0, left));
        }
    }

    private void onPlaybackEnd() {
        // A pause or stop after the task was posted leaves the state not PLAYING, so a late run is
        // ignored.
        if (state != PlayerState.STATE_PLAYING) {
            return;
        }
        if (looping) {
            // Looping restarts the clock at 0 and never calls the completion listener.
            position = 0;
            playingSince = SystemClock.uptimeMillis();
            scheduleCompletion();
            return;
        }
        // Pinned to the duration so getCurrentPosition() reports the end after completion.
        position = duration;
        state = PlayerState.STATE_PLAYBACK_COMPLETED;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(player);
        }
    }

    private long currentPosition() {
        if (state != PlayerState.STATE_PLAYING) {
            return position;
        }
        // Playing from 5000 for 3000 ms at speed 1.5 gives 5000 + 4500 = 9500, capped at the
        // duration when it is known.
        long now = position + (long) ((SystemClock.uptimeMillis() - playingSince) * speed);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    private void stopInternal() {
        // Path, listeners, speed, looping and initPlayPosition are left as they are; only
        // progress, flags and pending tasks are reset.
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(completionTask);
        state = PlayerState.STATE_IDLE;
        playWhenPrepared = false;
        renderingStarted = false;
        position = 0;
        duration = 0;
    }

    private static boolean isMissingLocalFile(String source) {
        if (source.startsWith("file://")) {
            source = source.substring("file://".length());
        }
        return source.startsWith("/") && !new File(source).exists();
    }

    private static long readDuration(String source) {
        MediaPlayer reader = new MediaPlayer();
        try {
            reader.setDataSource(source.startsWith("file://") ? source.substring("file://".length()) : source);
            reader.prepare();
            // MediaPlayer.getDuration() returns -1 when no duration is available, so it is floored
            // to 0, the value this class uses for unknown.
            return Math.max(0, reader.getDuration());
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            // Released on every path, including the failing ones.
            reader.release();
        }
    }
}
