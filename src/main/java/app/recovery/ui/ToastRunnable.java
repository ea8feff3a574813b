/*
 * Each run shows a toast with the stored message and duration on the holder's context, on whatever
 * thread runs it.
 */
package app.recovery.ui;

import android.widget.Toast;

public class ToastRunnable implements Runnable {

    public final ContextHandler holder;
    public final String message;
    public final int duration;

    public ToastRunnable(ContextHandler holder, String message, int duration) {
        this.holder = holder;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(holder.context, message, duration).show();
    }

}
