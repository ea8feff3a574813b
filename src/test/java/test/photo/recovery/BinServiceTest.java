/*
 * Robolectric tests of Bin_Service against MediaStoreStandIn and faked storage stats. They check
 * the foreground notification and the trash copies of new photos. They also check that a deleted
 * photo's copy moves into the bin unless the bin is full or less than half the storage is free,
 * and that the bin is removed on destroy. The last tests cover a restart that swaps the file
 * observer and the bin size chosen in SettingsActivity.
 */
package test.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collection;
import java.util.Set;
import java.util.function.Supplier;

/** The bin service with its notification, and the bin size setting. */
@RunWith(RobolectricTestRunner.class)
public class BinServiceTest extends AppTestBase {

    /**
     * commit writes synchronously, so the service reads the new size at once.
     */
    private void binSize(int mb) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(s.binSizeKey, mb).commit();
    }

    @Test
    public void serviceKeepsTrashCopiesRestoresDeletedPhotosIntoTheBinAndClearsItOnStop() throws Exception {
        // Serves queries to the "media" authority, which MediaStore uris use.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // 1000 blocks with 800 free and available, which is 80 percent free.
        ShadowStatFs.registerStats(home, 1000, 800, 800);
        File cat = makeFile("DCIM/cat.jpg", "cat");
        File dog = makeFile("Pictures/dog.png", "dog");
        makeFile("Music/song.mp3", "song");
        binSize(1);
        // getNextStartedService returns the intent Activity_Main sent from onCreate; the service
        // is then created and given start id 1.
        ServiceController<Bin_Service> service = Robolectric
                .buildService(Bin_Service.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);

        // The test expects the service to post its notification under id 2002 and to use that same
        // notification for the foreground.
        Notification shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(2002);
        assertEquals(shown, shadowOf(service.get()).getLastForegroundNotification());
        assertEquals(s.notificationTitle, shadowOf(shown).getContentTitle());
        assertEquals(s.notificationText, shadowOf(shown).getContentText());
        assertEquals(R.drawable.drawer_bin_photo, shown.getSmallIcon().getResId());
        assertEquals(Activity_Main.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        File catTrash = new File(c.tempDirectoryPath, "cat.jpg");
        File dogTrash = new File(c.tempDirectoryPath, "dog.png");
        waitUntil(() -> catTrash.exists() && dogTrash.exists());
        // Only the jpg and the png get trash copies; the mp3 does not.
        assertFalse(new File(c.tempDirectoryPath, "song.mp3").exists());

        cat.delete();
        // The observer is told about the change by hand. The bin copy is then read at once with no
        // polling, so the restore is done by the time notifyChange returns, while the trash copy
        // goes away later.
        c.context.getApplicationContext().getContentResolver().notifyChange(c.getImagesUri(), null);
        File catBin = new File(c.binPath, "cat.jpg");
        assertEquals("cat", new String(java.nio.file.Files.readAllBytes(catBin.toPath())));
        waitUntil(() -> !catTrash.exists());
        // with no room set, the bin that holds the cat counts as full
        binSize(0);
        dog.delete();
        c.context.getApplicationContext().getContentResolver().notifyChange(c.getImagesUri(), null);
        assertFalse(new File(c.binPath, "dog.png").exists());

        service.destroy();
        // Destroying the service removes the whole photo bin folder.
        waitUntil(() -> !new File(c.binPath).exists());
    }

    @Test
    public void restartWithABinOf3000MbKeepsOneWatcherKeepsOldCopiesRestoresAndLeavesNothingOpen() throws Exception {
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        ShadowStatFs.registerStats(home, 1000, 800, 800);
        // Threads alive before the service starts, so that only the Timer threads it starts are
        // checked later.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        File cat = makeFile("DCIM/cat.jpg", "cat");
        // 3000 MB in bytes is past the int range
        binSize(3000);
        // The 3000 MB set above is 3000 × 1024 × 1024 = 3,145,728,000 bytes, above the int maximum
        // of 2,147,483,647.
        ServiceController<Bin_Service> service = Robolectric
                .buildService(Bin_Service.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        ContentResolver resolver = c.context.getApplicationContext().getContentResolver();
        Supplier<Collection<ContentObserver>> watchers = () -> shadowOf(resolver).getContentObservers(c.getImagesUri());
        File catTrash = new File(c.tempDirectoryPath, "cat.jpg");
        waitUntil(catTrash::exists);
        RecoveryFileObserver first = c.fileObserver;
        // A second start command replaces fileObserver. The wait ends once the new observer's
        // mediaObserver is registered, and the count of one below shows the first observer was
        // taken off.
        service.startCommand(0, 2);
        waitUntil(() -> c.fileObserver != first && watchers.get().contains(c.fileObserver.mediaObserver));
        assertEquals(1, watchers.get().size());

        // a new photo's move leaves the older trash copy while the bin has room
        File dog = makeFile("Pictures/dog.png", "dog");
        // Calls onEvent directly with the new file's path instead of waiting for a real file
        // event.
        c.fileObserver.onEvent(256, dog.getAbsolutePath());
        waitUntil(new File(c.tempDirectoryPath, "dog.png")::exists);
        assertTrue(catTrash.exists());

        cat.delete();
        resolver.notifyChange(c.getImagesUri(), null);
        assertEquals("cat", new String(java.nio.file.Files.readAllBytes(new File(c.binPath, "cat.jpg").toPath())));
        // each move's and each delete's timer thread ends when its task is done
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t)));
        // Every cursor that MediaStoreStandIn handed out must be closed by now.
        for (Cursor cursor : store.served) {
            assertTrue(cursor.isClosed());
        }
        service.destroy();
        // Destroy unregisters the observer from the images uri.
        assertTrue(watchers.get().isEmpty());
    }

    @Test
    public void deletedPhotoIsNotRestoredWhenLessThanHalfTheStorageIsFree() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // 400 of 1000 blocks free is 40 percent: the trash copy still goes away, but no bin copy
        // is made.
        ShadowStatFs.registerStats(home, 1000, 400, 400);
        File cat = makeFile("DCIM/cat.jpg", "cat");
        Robolectric.buildService(Bin_Service.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        File catTrash = new File(c.tempDirectoryPath, "cat.jpg");
        waitUntil(catTrash::exists);
        cat.delete();
        c.context.getApplicationContext().getContentResolver().notifyChange(c.getImagesUri(), null);
        waitUntil(() -> !catTrash.exists());
        assertFalse(new File(c.binPath, "cat.jpg").exists());
    }

    @Test
    public void settingsSeekBarStoresTheBinSizeTheBinJobReadsAndWarnsWhenSmall() {
        // Opening settings through the menu gives the intent that the settings activity is built
        // from.
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        Intent open = nextStarted();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        SeekBar bar = settings.findViewById(R.id.settings_seekbar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();

        // Start and stop tracking wrap setProgress as a drag would. The stop stores 120, the label
        // shows memoryLabel followed directly by 120 with no space, and no toast appears.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(120);
        listener.onStopTrackingTouch(bar);
        assertEquals(120, PreferenceManager.getDefaultSharedPreferences(activity).getInt(s.binSizeKey, -1));
        assertEquals(s.memoryLabel + 120, settings.memoryTextView.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        listener.onStartTrackingTouch(bar);
        // At minimumMemory, which is 20, the stop shows lowMemoryMessage but still stores 20.
        bar.setProgress(settings.minimumMemory);
        listener.onStopTrackingTouch(bar);
        assertEquals(s.lowMemoryMessage, ShadowToast.getTextOfLatestToast());
        assertEquals(settings.minimumMemory, PreferenceManager.getDefaultSharedPreferences(activity).getInt(s.binSizeKey, -1));
        assertTrue(settings.findViewById(R.id.settings_memory).isShown());
    }
}
