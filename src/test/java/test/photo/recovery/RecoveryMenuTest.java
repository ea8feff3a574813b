/*
 * Drives every recovery menu button and checks which intent each choice in its dialog starts. The
 * table test clicks a button, finds the dialog by its title, and presses the neutral button, which
 * must view the row's URL. It then reopens the dialog and presses the negative button, which must
 * view s.storeUrl. The second test registers a launcher activity for s.binDocAppPackage, and
 * expects the neutral button to start that component in place of a page. Each assertion takes the
 * next started intent, so the checks must follow the order of the presses.
 */
package test.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each recovery menu button opens its dialog, whose buttons reach handleAction. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryMenuTest extends AppTestBase {

    /**
     * Fails unless the next started intent is ACTION_VIEW, and returns its data string so that
     * callers can compare URLs.
     */
    private String viewedUrl() {
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    @Test
    public void eachButtonOpensItsDialogAndItsButtonsOpenTheAppPageOrTheStore() {
        // Each row holds, in order, the button id, the title used to find its dialog, and the URL
        // its neutral button must open. The casts in the loop rely on this order.
        Object[][] buttons = {
                {R.id.ButtonPhotoRecovery, s.backupTitle, s.backupUrl},
                {R.id.ButtonTRA, s.recoveredTitle, s.deletedFilesAppUrl},
                {R.id.ButtonVideoRecovery, s.binTitle, s.binAppUrl},
                {R.id.ButtonPhotoBin, s.binPhotoKey, s.photoAppUrl},
                {R.id.ButtonVidBin, s.binVideoKey, s.videoAppUrl},
                {R.id.ButtonDocumentRecovery, s.scanTitle, s.scanAppUrl},
                {R.id.ButtonDRBin, s.binDocKey, s.binDocAppUrl},
                {R.id.ButtonARBin, s.binAudioKey, s.binAudioAppUrl},
        };
        for (Object[] b : buttons) {
            activity.findViewById((Integer) b[0]).performClick();
            idle();
            press(dialog((String) b[1]), DialogInterface.BUTTON_NEUTRAL);
            assertEquals(b[2], viewedUrl());
            // The dialog is opened a second time, so that the negative button is pressed on its
            // own instance and its start is checked on its own.
            activity.findViewById((Integer) b[0]).performClick();
            idle();
            press(dialog((String) b[1]), DialogInterface.BUTTON_NEGATIVE);
            assertEquals(s.storeUrl, viewedUrl());
        }
    }

    @Test
    public void installedAppIsLaunchedInsteadOfItsPage() {
        // The test expects this exact component back, so the name here and the one in the
        // assertion must stay the same.
        ComponentName app = new ComponentName(s.binDocAppPackage, s.binDocAppPackage + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // With both the activity and a MAIN/LAUNCHER filter added, the package manager can resolve
        // a launcher activity for the package.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, launcher);

        activity.findViewById(R.id.ButtonDRBin).performClick();
        idle();
        press(dialog(s.binDocKey), DialogInterface.BUTTON_NEUTRAL);
        Intent started = nextStarted();
        assertEquals(app, started.getComponent());
        assertEquals(true, started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
