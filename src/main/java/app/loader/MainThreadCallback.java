/*
 * Bridges a decoded String to a typed callback: onResult posts a TypedParseTask to the main
 * looper, and that task parses the string for the wrapped delegate.
 */
package app.loader;

import android.content.Context;
import android.os.Handler;

import app.core.ResultCallback;

final class MainThreadCallback implements ResultCallback<String> {

    final ResultCallback delegate;

    final Context context;

    MainThreadCallback(ResultCallback delegate, Context context) {
        super();
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public void onResult(String result) {
        if (delegate != null) {
            // Posted even for a null result, so the delegate still receives null.
            new Handler(context.getMainLooper()).post(new TypedParseTask(this, result));
        }
    }

}
