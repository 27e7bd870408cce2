/*
 * Runs the app interactively. main starts the backend and then runs Session under AppRunner with
 * JUnit, so one long test in Robolectric's sandbox reads commands from standard input. After the
 * launch and after each command, the rendered screen goes to standard output and a PNG of the
 * window goes to target/screen.png. OUT writes UTF-8 to the stdout descriptor and flushes on each
 * line, so the screen text reaches a pipe at once. The exit code is 0 only when JUnit reports
 * success.
 */
package start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * The start: the backend stand-in, then the app from its LAUNCHER activity under Robolectric,
 * driven by commands on stdin, one a line; the screen is printed after each:
 * see COMMANDS (and the README's list of commands)
 * and drawn into target/screen.png (Robolectric's native graphics).
 */
public final class AppStart {
    /**
     * Set once JUnit returns. The shutdown hook uses it to tell a normal end from the app calling
     * System.exit during the session.
     */
    private static volatile boolean done;
    static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    public static void main(String[] args) {
        AppRunner.startBackend();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!done) OUT.println("the app ended its process (System.exit)");
        }));
        Result r = JUnitCore.runClasses(Session.class);
        done = true;
        for (Failure f : r.getFailures()) {
            OUT.println("start failed: " + f.getMessage());
            f.getException().printStackTrace(OUT);
        }
        // System.exit also ends any threads the app left running.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(AppRunner.class)
    // A tall screen, so that the printed screen holds the home feed's sections.
    @Config(sdk = 35, shadows = {PlayerShadow.class, BindShadow.class}, qualifiers = "w400dp-h2600dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        @Test
        public void run() throws Exception {
            Driver d = new Driver();
            d.launchApp();
            OUT.print(d.show());
            screenshot(d);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            // Each line is trimmed and blank lines are skipped. Both "quit" and end of input end
            // the test, and with it the session.
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.equals("quit")) return;
                if (line.isEmpty()) continue;
                OUT.println("> " + line);
                try {
                    command(d, line);
                } catch (Throwable t) {
                    OUT.println("error: " + t + " (stack trace on stderr)");
                    t.printStackTrace();
                }
                OUT.print(d.show());
                screenshot(d);
            }
        }
    }

    /** Draws the current activity's window into target/screen.png. */
    static void screenshot(Driver d) {
        Activity a = d.current();
        // Nothing is drawn when no activity is in front or the window has no size yet, because
        // Bitmap.createBitmap rejects a zero width or height.
        if (a == null) return;
        View v = a.getWindow().getDecorView();
        if (v.getWidth() == 0 || v.getHeight() == 0) return;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream f = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        } catch (java.io.IOException e) {
            OUT.println("screenshot: " + e);
        }
    }

    static final String COMMANDS = "commands: show | click TEXT-OR-ID | type ID-OR-HINT-OR-focused TEXT-OR-STARS | back | wait [SECONDS]"
            + " | scroll TEXT-OR-ID | swipe left|right | hold TEXT-OR-ID SECONDS | allow [overlay] | deny [overlay] | pick FILE"
            + " | notifications on|off | location LATITUDE LONGITUDE | wechat install | wechat pay CODE [ORDER] | wechat show TEXT | wechat open | quit";

    static void command(Driver d, String line) throws Exception {
        // The verb is split off once, and the rest is split once more for commands that take a
        // target and a value. So "type edit_search 家庭 财富" types "家庭 财富" into edit_search, keeping
        // the space.
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        String[] a = arg.split("\\s+", 2);
        switch (w[0]) {
            case "show":
                break;
            case "click":
                d.click(arg);
                break;
            case "type":
                d.type(a[0], a.length > 1 ? a[1] : "");
                break;
            case "back":
                d.back();
                break;
            case "wait":
                // Without seconds, wait calls waitIdle with SETTLE_MS. With seconds it advances
                // that long, so "wait 1.5" passes 1500 ms.
                if (arg.isEmpty()) d.waitIdle(Driver.SETTLE_MS);
                else d.pass((long) (Double.parseDouble(arg) * 1000));
                break;
            case "scroll":
                d.scroll(arg);
                break;
            case "swipe":
                d.swipe(arg);
                break;
            case "hold":
                // Splits at the last space so the target may contain spaces: "hold 课程 学习 2" holds
                // "课程 学习" for 2000 ms.
                d.hold(arg.substring(0, arg.lastIndexOf(' ')), (long) (Double.parseDouble(arg.substring(arg.lastIndexOf(' ') + 1)) * 1000));
                break;
            case "allow":
            case "deny":
                // allow and deny share one branch. The verb becomes the boolean, and the argument
                // overlay picks d.overlay over d.permissions.
                if (arg.equals("overlay")) d.overlay(w[0].equals("allow"));
                else d.permissions(w[0].equals("allow"));
                break;
            case "pick":
                d.pick(arg);
                break;
            case "notifications":
                d.notifications(arg.equals("on"));
                break;
            case "location":
                // Both coordinates are required; a missing one throws and is printed as an error.
                d.location(Double.parseDouble(a[0]), Double.parseDouble(a[1]));
                break;
            case "wechat":
                if (a[0].equals("install")) d.installWeChat();
                else if (a[0].equals("pay")) {
                    // "wechat pay 0 ORD1" passes 0 and ORD1. Without an order, null is passed.
                    String[] p = a[1].split("\\s+");
                    d.weChatPay(Integer.parseInt(p[0]), p.length > 1 ? p[1] : null);
                } else d.weChatMessage(a[0].equals("show"), a.length > 1 ? a[1] : "");
                break;
            default:
                // An unknown verb prints the command list, and the screen is still printed after
                // it.
                OUT.println(COMMANDS);
        }
    }
}
