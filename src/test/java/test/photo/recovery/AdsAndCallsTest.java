/*
 * Robolectric tests, on the fresh app that AppTestBase starts, of the video gallery screen and how
 * often MainController shows an interstitial ad. They also cover the offline image ad, the choice
 * of ad unit, the toast from changeDirectory and the permissions and exit action keys.
 */
package test.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The video gallery, the ads and the other public calls. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndCallsTest extends AppTestBase {

    /**
     * Each call launches a new gallery through setup, so its onCreate, onStart and onResume run
     * again.
     */
    private Activity_VideoGallery openGallery() {
        return Robolectric.buildActivity(Activity_VideoGallery.class,
                new Intent(activity, Activity_VideoGallery.class)).setup().get();
    }

    /**
     * Idles once after the last call, so work that the calls posted to the main looper runs before
     * the asserts.
     */
    private void callShowInterstitial(int times) {
        for (int i = 0; i < times; i++) {
            c.showInterstitial();
        }
        idle();
    }

    @Test
    public void videoGalleryOpensWithItsEmptyListBannerAndInterstitial() {
        Activity_VideoGallery gallery = openGallery();
        assertTrue(gallery.emptyView.isShown());
        assertNotNull(gallery.recyclerView.getLayoutManager());
        assertNotNull(((AdView) gallery.findViewById(R.id.adView)).loadedRequest);
        // Opening the gallery sets the interstitial unit, and the loaded ad carries that same unit
        // id.
        assertEquals("unit-ar-gallery", c.interstitialAdId);
        assertEquals(c.interstitialAdId, c.baseInterstitialAd.adUnitId);
    }

    @Test
    public void interstitialIsShownOnTheFifthCallThenThirteenCallsLater() {
        openGallery();
        // Four calls are not enough: the ad is still loaded and unshown.
        callShowInterstitial(4);
        assertNotNull(c.baseInterstitialAd);
        callShowInterstitial(1);
        // shown and dismissed: the callback clears the spent ad
        assertNull(c.baseInterstitialAd);
        // Reopening the gallery loads a fresh ad, which the next round needs because the spent one
        // was cleared; the second show then comes on the thirteenth call.
        openGallery();
        callShowInterstitial(12);
        assertNotNull(c.baseInterstitialAd);
        callShowInterstitial(1);
        assertNull(c.baseInterstitialAd);
        assertEquals(21, c.adInterval);
    }

    @Test
    public void offlineTheCustomAdShowsAndItsImageOpensTheAdvertisedApp() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection here; the fifth call then shows the app's
        // own dialog with an image 300 pixels wide.
        shadowOf(cm).setActiveNetworkInfo(null);
        callShowInterstitial(5);
        Dialog ad = ShadowDialog.getLatestDialog();
        ImageView image = ad.findViewById(R.id.ad_custominterstitial);
        assertEquals(300, image.getDrawable().getIntrinsicWidth());
        // Clicking the image opens deletedFilesAppUrl and closes the dialog.
        image.performClick();
        idle();
        assertEquals(s.deletedFilesAppUrl, nextStarted().getDataString());
        assertFalse(ad.isShowing());
    }

    @Test
    public void loadInterstitialPicksItsUnitAndTheCallbackClearsTheSpentAd() {
        // Keys "1" and "2" pick different units but fill the same algorithm1InterstitialAd field;
        // a shown ad and an ad that fails to show are both cleared.
        c.loadInterstitial("1");
        assertEquals("unit-ar-algorithm1", c.algorithm1InterstitialAd.adUnitId);
        c.algorithm1InterstitialAd.show(activity);
        assertNull(c.algorithm1InterstitialAd);
        c.loadInterstitial("2");
        assertEquals("unit-ar-algorithm2", c.algorithm1InterstitialAd.adUnitId);
        c.algorithm1InterstitialAd.callback.onAdFailedToShowFullScreenContent(new AdError(0, "no fill"));
        assertNull(c.algorithm1InterstitialAd);
    }

    @Test
    public void changeDirectoryToastsOnlyANewPath() throws Exception {
        c.changeDirectory("/storage/x");
        // The toast arrives asynchronously, so the test polls for it.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("/storage/x", ShadowToast.getTextOfLatestToast());
        c.changeDirectory("/storage/x");
        // Real time is given for any pending work to post a second toast; a count still at 1 shows
        // that a repeated path makes no toast.
        Thread.sleep(200);
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void permissionsTokenAsksForAllFilesAccessAndExitTokenFinishes() {
        // the device has its storage and has not granted all-files access
        ShadowEnvironment.addExternalDir("storage");
        AppOpsManager ops = activity.getSystemService(AppOpsManager.class);
        // MODE_ERRORED for the all-files operation makes Environment.isExternalStorageManager
        // report false, so permissionsKey leads to the permission dialog, whose positive button
        // opens the app's all-files access settings page.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        c.handleAction(s.permissionsKey);
        press(dialog(activity.getString(R.string.permission_title)), DialogInterface.BUTTON_POSITIVE);
        Intent settings = nextStarted();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        assertEquals("package:test.photo.recovery", settings.getDataString());
        c.handleAction(s.exitKey);
        assertTrue(activity.isFinishing());
    }
}
