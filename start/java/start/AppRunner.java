package start;

import backend.BackendServer;

import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.BindException;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with the backend stand-in on the app's port (one per JVM, restarted fresh
 * after each test) kept outside the sandbox (one BackendServer for the app and the tests that call it).
 */
public class AppRunner extends RobolectricTestRunner {
    /** res/values/settings.xml: server_base_url; tests may run on another port with -Dbackend.port. */
    public static final int PORT = Integer.getInteger("backend.port", 18080);
    private static BackendServer server;

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        startBackend();
    }

    /** Starts it, waiting up to a minute while another process holds the port. */
    public static synchronized void startBackend() {
        for (int i = 0; System.getProperty("backend.started") == null; i++) {
            try {
                server = BackendServer.start(PORT);
                System.setProperty("backend.started", String.valueOf(PORT));
            } catch (UncheckedIOException e) {
                if (!(e.getCause() instanceof BindException) || i == 60) throw e;
                if (i == 0) System.err.println("backend: port " + PORT + " is busy; waiting for it");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException x) {
                    throw e;
                }
            }
        }
    }

    /** Runs the tests in a thread group that says why before the app's own crash handler ends the JVM. */
    @Override
    public void run(RunNotifier notifier) {
        ThreadGroup group = new ThreadGroup("app") {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                System.out.println("the app crashed in thread " + t.getName() + ": " + e);
                for (Throwable c = e.getCause(); c != null; c = c.getCause()) System.out.println("  caused by: " + c);
                e.printStackTrace(System.out);
                super.uncaughtException(t, e);
            }
        };
        Thread runner = new Thread(group, () -> super.run(notifier), "tests");
        runner.start();
        try {
            runner.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Static state a fresh process starts without: the app's singletons that keep the Application
     * (and what they registered) of the test that made them, registries (emptied; FileProvider's holds
     * roots in the test's own data directory) and a few static values. Each test is a fresh process,
     * so they go when a test ends.
     */
    private static final String[] SINGLETONS = {"net.rentarex.CachedNetService#sInstance",
            "com.solsato.licaieduplatform.bases.util.SkinManager#instance",
            "com.solsato.licaieduplatform.analytics.AnywherePopWinCache#instance",
            "com.solsato.licaieduplatform.bases.util.FloatWindowManager#instance",
            "com.solsato.licaieduplatform.bases.util.update.UpdateChecker#instance",
            "com.solsato.licaieduplatform.common.sync.UserInfoManager#instance",
            "com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager#instance",
            "com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil#instance",
            "com.solsato.licaieduplatform.util.CourseRefundHelper#instance",
            "com.solsato.licaieduplatform.util.StatisticsUploader#instance",
            "com.solsato.licaieduplatform.util2.CaptchaManager#instance",
            "com.solsato.licaieduplatform.util2.GoodsPurchaseController#instance",
            "com.solsato.licaieduplatform.util2.MessageManager#instance",
            "com.lzf.easyfloat.a_2#FLOATS",
            "androidx.core.content.FileProvider#sCache",
            "com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService#mediaPlayer",
            "com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService#prepared",
            "com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService#currentItem",
            "com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService#currentIndex",
            "com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService#seriesList",
            "com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty#isGrayTheme",
            "com.solsato.licaieduplatform.bases.util.update.UpdateChecker#dialogShowing",
            "com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup#sShowing",
            "com.solsato.licaieduplatform.models.choice.controller.StudyFragmentController#mailTipShowing",
            "com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager#needUnpayPop"};

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
        for (String s : SINGLETONS) {
            try {
                Field f = Class.forName(s.substring(0, s.indexOf('#')), false, loader).getDeclaredField(s.substring(s.indexOf('#') + 1));
                f.setAccessible(true);
                if (f.get(null) instanceof java.util.Map) ((java.util.Map<?, ?>) f.get(null)).clear(); // a registry: emptied
                else if (f.get(null) instanceof java.util.Collection) ((java.util.Collection<?>) f.get(null)).clear();
                else if (f.getType() == boolean.class) f.set(null, false);
                else if (f.getType().isPrimitive()) f.set(null, (byte) 0);
                else f.set(null, null);
            } catch (ReflectiveOperationException | LinkageError e) {
                System.out.println("AppRunner: cannot reset " + s + ": " + e);
            }
        }
        super.afterTest(method, bootstrappedMethod);
        // The next test meets a fresh server too: what this one wrote there goes.
        synchronized (AppRunner.class) {
            server.stop();
            System.clearProperty("backend.started");
            startBackend();
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .build();
    }
}
