/*
 * Runs the app once with native graphics, so that the drawn window holds real pixels.
 * MediaStoreStandIn is registered under the authority "media" before the activity is built, so
 * queries made during start-up reach it. If the activity requested a service, that intent is fed
 * to a Bin_Service. The main looper is then drained before the decor view is drawn.
 */
package test.photo.recovery;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches Activity_Main as the launcher does, with Robolectric as
 * the host, starts the service the activity asks for, then writes the window to
 * target/screen.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), Activity_Main.class);
        // setup() takes the activity through create, start and resume. visible() attaches its
        // window, so the decor view gets a size.
        Activity_Main activity = Robolectric.buildActivity(Activity_Main.class, launch).setup().visible().get();
        // This is null when the activity requested no service, and then the service step is
        // skipped.
        Intent service = shadowOf(activity).getNextStartedService();
        if (service != null) {
            // The service is created and then given one start with flags 0 and start id 1.
            Robolectric.buildService(Bin_Service.class, service).create().startCommand(0, 1);
        }
        // Runs the tasks queued on the main thread, so that posted work shows in the capture.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        System.out.println("Title: " + activity.getTitle());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Depth first, in child order. Only TextViews that are shown and have text are printed,
        // which includes buttons, since Button extends TextView.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
