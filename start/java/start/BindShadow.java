package start;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Robolectric's ContextImpl, noting the intents that the app binds with: Robolectric lists them as
 * started services too, but on a device bindService starts none (no onStartCommand). The Driver
 * skips the intents noted here.
 */
@Implements(className = "android.app.ContextImpl")
public class BindShadow extends ShadowContextImpl {
    private static final Set<Intent> BOUND = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    /** Whether this started-service intent came from a bindService (and forgets it). */
    static boolean bound(Intent intent) {
        return BOUND.remove(intent);
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        BOUND.add(intent);
        return super.bindService(intent, connection, flags);
    }
}
