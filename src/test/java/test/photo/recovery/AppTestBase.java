/*
 * Base for the Robolectric tests. Before each test it clears both singletons, reports 1 GiB of
 * free RAM and launches Activity_Main. It keeps the activity, the fresh MainController and
 * Strings, and the external storage folder in fields. The static helpers step the main looper,
 * poll for a condition, find and press alert dialogs, click list rows and read started intents.
 */
package test.photo.recovery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.recovery.ui.MainController;
import app.recovery.ui.Strings;

/**
 * Starts the app as the launcher does, with a fresh MainController for each test, on a device
 * with 1 GB of free RAM; files are made under external storage.
 */
public abstract class AppTestBase {
    public Activity_Main activity;
    public MainController c;
    public Strings s;
    public File home;

    @Before
    public void startApp() {
        // Without these resets a test would inherit the previous test's controller and texts; the
        // launch below builds new ones.
        MainController.instance = null;
        Strings.instance = null;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1024L * 1024 * 1024;
        ActivityManager am = (ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setMemoryInfo(memory);
        // visible() attaches the window, so the activity's views can report isShown as true.
        activity = Robolectric.buildActivity(Activity_Main.class).setup().visible().get();
        c = MainController.getInstance();
        s = Strings.get();
        home = Environment.getExternalStorageDirectory();
        idle();
    }

    public static void idle() {
        // Runs the tasks due on the main looper within the next 50 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles the main looper until the condition holds, for at most 15 s of real time. */
    public static void waitUntil(BooleanSupplier condition) {
        // Each round drains the main looper and then sleeps, so background threads get real time
        // to progress; after 300 rounds the final assert fails the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    public File makeFile(String path, String content) throws IOException {
        File f = new File(home, path);
        // Parent folders are made first, so nested paths such as Music/sub/y.mp3 work; an existing
        // file is overwritten.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes());
        }
        return f;
    }

    /** The latest shown alert dialog with this title. */
    public static AlertDialog dialog(String title) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searching from the end returns the newest match; the title is compared through
        // String.valueOf because the shadow gives a CharSequence.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog
                    && title.equals(String.valueOf(shadowOf((AlertDialog) shown.get(i)).getTitle()))) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no dialog titled " + title);
    }

    public static String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    public static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
    }

    public static void clickRow(ListView list, int position) {
        // Builds a fresh row view for the click and also passes the position as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    public Intent nextStarted() {
        // Each call takes the next started intent off the shadow's queue, so two calls return two
        // different starts.
        return shadowOf(activity).getNextStartedActivity();
    }
}
