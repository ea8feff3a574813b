/*
 * Holds a Context together with a Handler created at construction, which binds to the looper of
 * the constructing thread.
 */
package app.recovery.ui;

import android.content.Context;
import android.os.Handler;

public class ContextHandler {

    public Context context;
    public Handler handler;

    public ContextHandler(Context context) {
        this.context = context;
        this.handler = new Handler();
    }
}
