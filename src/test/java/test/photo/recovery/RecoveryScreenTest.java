/*
 * Opens the audio recovery screen from the menu and drives its list rows. The tests check the
 * rows' icons and texts, and a scan that copies audio files into c.audioFolderPath. They also
 * check the ad and notice that follow a scan, and the prompt shown when that folder already holds
 * files. Files are built with makeFile, a scan is started through a row's dialog, and the folder
 * is read only after the progress dialog stops showing. The fields screen and rows are filled by
 * openAudioRecovery. A test that brings the screen back must assign them again.
 */
package test.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.recovery.ui.FileBrowserFragment;
import app.recovery.ui.RecoveryFragment;

/** The audio recovery screen, its scan and its other rows. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryScreenTest extends AppTestBase {
    /**
     * This is only valid while the fragment is current. After showRecoveryPrompt, a test reads it
     * again from c.currentFragment.
     */
    RecoveryFragment screen;
    ListView rows;

    /**
     * Clicks the menu's audio button, calls idle, and casts the current fragment. The cast throws
     * if any other fragment is current.
     */
    private void openAudioRecovery() {
        activity.findViewById(R.id.ButtonAudioRecovery).performClick();
        idle();
        screen = (RecoveryFragment) c.currentFragment;
        rows = screen.getListView();
    }

    /**
     * This is where a scan's copy of the named file is expected to appear.
     */
    private File recovered(String name) {
        return new File(c.audioFolderPath, name);
    }

    /**
     * Several flows end here: a FileBrowserFragment tagged "storage_fb" that has
     * c.mainDirectoryPath selected.
     */
    private void assertBrowserAtHome() {
        assertTrue(c.currentFragment instanceof FileBrowserFragment);
        assertEquals("storage_fb", c.currentFragment.getTag());
        assertEquals(c.mainDirectoryPath, c.selectedPath);
    }

    @Test
    public void audioButtonShowsTheEightRowsAndTheSdCheckboxSetsSdEnabled() {
        openAudioRecovery();
        assertEquals("ar", screen.getTag());
        assertEquals(s.arScreenTitle, activity.getTitle().toString());
        // The adapter holds eight rows. The icon loop covers positions 0 to 6, and row 7 is
        // checked only by its text.
        assertEquals(8, rows.getAdapter().getCount());
        // Entry i is the resource expected for row i. Rows 0 and 1 share one icon, and rows 2 and
        // 6 share the placeholder.
        int[] icons = {R.drawable.drawer_ar, R.drawable.drawer_ar, R.drawable.misc_listplaceholder,
                R.drawable.drawer_quickinstructions, R.drawable.drawer_fb, R.drawable.drawer_bin_photo,
                R.drawable.misc_listplaceholder};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = rows.getAdapter().getView(i, null, rows).findViewById(R.id.listitem_recovery_icon);
            // The shadow drawable reports the resource id it was created from, which is how the
            // shown picture is compared.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals(s.videoTitle, ((TextView) rows.getAdapter().getView(1, null, rows)
                .findViewById(R.id.listitem_recovery_description)).getText().toString());
        assertEquals(s.feedbackTitle, ((TextView) rows.getAdapter().getView(7, null, rows)
                .findViewById(R.id.listitem_recovery_description)).getText().toString());

        // The clicks toggle the flag: the first sets c.sdEnabled to true, and the second sets it
        // back to false.
        screen.sdCheckBox.performClick();
        assertTrue(c.sdEnabled);
        screen.sdCheckBox.performClick();
        assertFalse(c.sdEnabled);
    }

    @Test
    public void scanCopiesAudioFromStorageAndSdCardThenContinueShowsTheAdAndTheNotice() throws Exception {
        makeFile("Music/song.mp3", "song");
        makeFile("Download/talk.m4a", "talk");
        makeFile("Pictures/photo.jpg", "photo");
        // The SD card is a sibling directory of home named "sdcard1". It is given as c.sdCardPath
        // with c.sdFound set, before the screen opens.
        File sd = new File(home.getParentFile(), "sdcard1");
        new File(sd, "Music").mkdirs();
        java.nio.file.Files.write(new File(sd, "Music/sd.mp3").toPath(), "sd".getBytes());
        c.sdFound = true;
        c.sdCardPath = sd.getAbsolutePath();
        openAudioRecovery();
        // Checks the SD box, so c.sdEnabled is true for a scan that is expected to copy sd.mp3.
        screen.sdCheckBox.performClick();

        // Row 0 leads to the dialog titled s.photoTitle, and its neutral button starts the scan.
        clickRow(rows, 0);
        press(dialog(s.photoTitle), DialogInterface.BUTTON_NEUTRAL);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog stops showing when the scan is done. Reading the folder earlier
        // could miss copies.
        waitUntil(() -> !progress.isShowing());
        // The content is compared, not just the file's presence. photo.jpg is not audio and must
        // not be copied.
        assertEquals("song", new String(java.nio.file.Files.readAllBytes(recovered("song.mp3").toPath())));
        assertTrue(recovered("talk.m4a").exists());
        assertTrue(recovered("sd.mp3").exists());
        assertFalse(recovered("photo.jpg").exists());
        // a later scan walks the recovered folder too: a copy whose original is gone stays whole
        new File(home, "Music/song.mp3").delete();
        c.recoverFiles();
        assertEquals("song", new String(java.nio.file.Files.readAllBytes(recovered("song.mp3").toPath())));

        assertTrue(c.algorithm1InterstitialAd != null);
        press(dialog(s.continueLabel), DialogInterface.BUTTON_POSITIVE);
        // the stand-in ad reports shown and dismissed, and the dismissal clears the spent ad
        assertNull(c.algorithm1InterstitialAd);
        // The notice carries the audio notice text, and its positive button leads to the browser
        // at home.
        AlertDialog notice = dialog(s.noticeLabel);
        assertEquals(s.arNoticeTitle, message(notice));
        press(notice, DialogInterface.BUTTON_POSITIVE);
        assertBrowserAtHome();
        screen.progress = 100;
    }

    @Test
    public void scanWithNothingToFindCopiesNothingAndOfflineContinueShowsTheCustomAd() {
        // With no active network info, the device looks offline. In that case the test expects the
        // custom ad dialog instead of the interstitial.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        openAudioRecovery();
        clickRow(rows, 1);
        press(dialog(s.videoTitle), DialogInterface.BUTTON_NEUTRAL);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        // No files were made, so the folder must exist and be empty. list() would give null if the
        // folder were missing, and the length check would then throw.
        String[] copied = new File(c.audioFolderPath).list();
        assertEquals(0, copied.length);

        press(dialog(s.continueLabel), DialogInterface.BUTTON_POSITIVE);
        Dialog ad = null;
        // The custom ad is picked out among all shown dialogs by the view it contains. If none
        // matches, ad stays null and the next line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.ad_custominterstitial) != null) {
                ad = d;
            }
        }
        assertTrue(ad.isShowing());
        assertTrue(dialog(s.noticeLabel).isShowing());
        screen.progress = 100;
    }

    @Test
    public void filledRecoveredFolderOffersBrowseOrDeleteAndScanAgain() throws Exception {
        // A file already in the recovered folder makes row 0 show the prompt titled
        // s.arPromptTitle instead of the scan dialog.
        makeFile(c.audioFolderName + "/old.mp3", "old");
        openAudioRecovery();
        clickRow(rows, 0);
        AlertDialog prompt = dialog(s.arPromptTitle);
        assertEquals(s.secondLabel, prompt.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        press(prompt, DialogInterface.BUTTON_NEUTRAL);
        assertBrowserAtHome();

        // showRecoveryPrompt brings the recovery screen back as a new fragment, so screen is read
        // again before its list is used.
        c.showRecoveryPrompt();
        idle();
        screen = (RecoveryFragment) c.currentFragment;
        clickRow(screen.getListView(), 1);
        // The negative button removes the recovered folder, and the wait ends once it is gone.
        press(dialog(s.arPromptTitle), DialogInterface.BUTTON_NEGATIVE);
        waitUntil(() -> !new File(c.audioFolderPath).exists());
        // pendingMode 2: the deep scan dialog follows
        assertTrue(dialog(s.videoTitle).isShowing());
    }

    @Test
    public void quickInstructionsShowTheIntroThenTheHelpForTheAudioScreen() {
        openAudioRecovery();
        // The first click on row 3 shows the intro dialog, and a second click shows the help for
        // this screen.
        clickRow(rows, 3);
        assertTrue(dialog(s.introTitle).isShowing());
        clickRow(rows, 3);
        AlertDialog help = dialog(s.helpTitle);
        assertEquals(s.audioRecoveryHelp, message(help));
        // The same help dialog is pressed twice: the negative button views s.helpUrl and the
        // neutral button views s.storeUrl.
        press(help, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(s.helpUrl, nextStarted().getDataString());
        press(help, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(s.storeUrl, nextStarted().getDataString());
    }

    @Test
    public void browseDeleteAndFeedbackRows() throws Exception {
        openAudioRecovery();
        clickRow(rows, 7);
        press(dialog(s.feedbackTitle), DialogInterface.BUTTON_POSITIVE);
        assertEquals(s.feedbackUrl, nextStarted().getDataString());

        // The file gives the delete row a folder to remove. Its positive button deletes the whole
        // folder.
        makeFile(c.audioFolderName + "/old.mp3", "old");
        clickRow(rows, 5);
        press(dialog(s.deleteAction), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> !new File(c.audioFolderPath).exists());

        clickRow(rows, 4);
        assertBrowserAtHome();
        // the folder is empty, so the scan choice is offered too; its first button picks the quick scan
        press(dialog(s.arRetryAction), DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialog(s.photoTitle).isShowing());
    }
}
