package start;

import backend.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with the backend stand-in started once per JVM on the app's port and
 * kept outside the sandbox (one BackendServer for the app and the tests that call it).
 */
public class AppRunner extends RobolectricTestRunner {
    public static final int PORT = 18080; // res/values/settings.xml: server_base_url

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        startBackend();
    }

    public static synchronized void startBackend() {
        if (System.getProperty("backend.started") != null) return;
        BackendServer.start(PORT);
        System.setProperty("backend.started", String.valueOf(PORT));
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .build();
    }
}
