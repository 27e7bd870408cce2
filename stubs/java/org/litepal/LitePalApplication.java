// Replacement for the LitePal ORM (not served by a registry), written for this project:
// the Application whose context the database is opened on.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static volatile Context context;

    public LitePalApplication() {
        context = this;
    }

    /** The running application; the database file lives in its data folder. */
    public static Context getContext() {
        return context;
    }
}
