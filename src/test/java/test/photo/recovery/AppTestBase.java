package test.photo.recovery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.recovery.ui.MainController;
import app.recovery.ui.Strings;

/**
 * Starts the app as the launcher does, with a fresh MainController for each test.
 */
public abstract class AppTestBase {
    public Activity_Main activity;
    public ActivityController<Activity_Main> controller;

    public void startApp() {
        MainController.instance = null;
        Strings.instance = null;
        controller = Robolectric.buildActivity(Activity_Main.class).setup().visible();
        activity = controller.get();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
