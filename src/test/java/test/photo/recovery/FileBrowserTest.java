/*
 * Robolectric tests of the folder list that the folders menu item opens and of the file browser
 * fragment. They cover its sorted listing, icons, sizes and thumbnails, entering folders and
 * opening files, and going back. They also cover the delete, info, rename, open with and restore
 * menu items. The tall h2000dp screen gives room to lay out every row, which row() needs because
 * it only finds view holders that exist.
 */
package test.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import app.recovery.ui.FileBrowserFragment;
import app.recovery.ui.FileListAdapter;
import app.recovery.ui.MainFragment;

/** The folder list, the file browser and its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FileBrowserTest extends AppTestBase {
    /**
     * Set by openFolderList to the list view of the folder list fragment.
     */
    ListView folders;

    private void openFolderList() {
        shadowOf(activity).clickMenuItem(R.id.menu_folders);
        idle();
        folders = ((MainFragment) c.currentFragment).getListView();
    }

    private FileBrowserFragment browser() {
        return (FileBrowserFragment) c.currentFragment;
    }

    /**
     * Besides the plain files, .hidden checks that dot files are left out and Music/sub gives a
     * nested folder; row 1 of the folder list is storageName, which opens the browser on home.
     */
    private FileBrowserFragment openHome() throws Exception {
        makeFile("b.txt", "bee");
        makeFile("a.jpg", "not really a jpeg");
        makeFile(".hidden", "h");
        makeFile("Music/x.mp3", "x");
        makeFile("Music/sub/y.mp3", "y");
        openFolderList();
        clickRow(folders, 1);
        return browser();
    }

    /**
     * The adapter position is the name's index in c.pathList; the result is null for a row that
     * was never laid out.
     */
    private FileListAdapter.FileViewHolder row(String name) {
        return (FileListAdapter.FileViewHolder) browser().recyclerView
                .findViewHolderForAdapterPosition(c.pathList.indexOf(name));
    }

    private void check(String... names) {
        for (String name : names) {
            row(name).checkBox.performClick();
        }
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    @Test
    public void folderListShowsItsRowsWithIconsAndOpensTheBrowserThere() throws Exception {
        openFolderList();
        // The folder list carries the tag fb; the browser it opens carries storage_fb.
        assertEquals("fb", c.currentFragment.getTag());
        assertEquals(Arrays.asList(s.audioFolderItem, s.storageName, s.rootName, s.sdCardName), c.pathList);
        int[] icons = {R.drawable.fb_view, R.drawable.fb_storage, R.drawable.fb_root, R.drawable.fb_sd};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = folders.getAdapter().getView(i, null, folders).findViewById(R.id.imageview_listitem_fb_dir);
            assertEquals(icons[i], shadowOf(icon.getBackground()).getCreatedFromResId());
        }
        // Row 0 first opens mainDirectoryPath, after which adCounter reads 1. Once a file sits
        // under audioFolderName, the same row opens audioFolderPath and lists that file.
        clickRow(folders, 0);
        assertEquals(c.mainDirectoryPath, c.selectedPath);
        assertEquals("storage_fb", c.currentFragment.getTag());
        assertEquals(1, c.adCounter);

        makeFile(c.audioFolderName + "/r.mp3", "r");
        openFolderList();
        clickRow(folders, 0);
        assertEquals(c.audioFolderPath, c.selectedPath);
        assertEquals(Arrays.asList("r.mp3"), c.pathList);

        openFolderList();
        // Row 3, the SD card, leaves selectedPath empty on this test device.
        clickRow(folders, 3);
        assertEquals("", c.selectedPath);
    }

    @Test
    public void rootShowsTheAlertThenListsTheRootEntries() {
        openFolderList();
        // The root row shows the alert and still opens the browser.
        clickRow(folders, 2);
        assertTrue(dialog(s.alertTitle).isShowing());
        assertEquals("storage_fb", c.currentFragment.getTag());
        // "ls" runs in the process's folder, which is "/" on a device
        List<String> expected = new ArrayList<>();
        // The expected list comes from the test process's own working folder: dot names are
        // dropped, each name gets a leading slash, and the list is sorted.
        for (String name : new File("").getAbsoluteFile().list()) {
            if (!name.startsWith(".")) {
                expected.add("/" + name);
            }
        }
        java.util.Collections.sort(expected);
        assertEquals(expected, c.pathList);
    }

    @Test
    public void browserListsSortedWithoutDotFilesWithIconsSizesAndThumbnails() throws Exception {
        // Registering PicassoProvider gives Picasso its context, so thumbnails can load.
        Robolectric.setupContentProvider(PicassoProvider.class);
        openHome();
        // RecoveryTrash and RecycleBin are listed though openHome never makes them, .hidden is
        // left out, and the expected order agrees with plain string order, capitals first.
        assertEquals(Arrays.asList("Music", "RecoveryTrash", "RecycleBin", "a.jpg", "b.txt"), c.pathList);
        assertEquals(s.titlePrefix, activity.getTitle().toString());
        assertEquals(R.drawable.icon_folder, shadowOf(row("Music").iconView.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.filetype_doc, shadowOf(row("b.txt").iconView.getDrawable()).getCreatedFromResId());
        // The content "bee" is 3 bytes, shown as 3 B after sizeLabel.
        assertEquals(s.sizeLabel + ": 3 B", row("b.txt").sizeView.getText().toString());
        assertTrue(row("b.txt").dateView.getText().toString().startsWith(s.dateLabel + ": "));
        ImageView thumbnail = row("a.jpg").iconView;
        // The thumbnail loads off the main thread, so the test polls until a bitmap replaces the
        // icon.
        waitUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
        assertEquals(30, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void clickEntersAFolderOrOpensAFileAndBackReturns() throws Exception {
        openHome();
        row("Music").itemView.performClick();
        idle();
        assertEquals(new File(home, "Music").getAbsolutePath(), c.selectedPath);
        assertEquals(Arrays.asList("sub", "x.mp3"), c.pathList);
        // The title is titlePrefix followed by the path below home.
        assertEquals("/Music", activity.getTitle().toString().substring(s.titlePrefix.length()));

        row("x.mp3").itemView.performClick();
        Intent view = nextStarted();
        // The file opens through a content uri of the app's file provider, with read access
        // granted and audio/mpeg as the type for the mp3.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/mpeg", view.getType());
        assertEquals("test.photo.recovery.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Back goes up one folder, and from the top of the browser it returns to the folder list.
        menu(R.id.contextmenu_back);
        assertEquals(c.mainDirectoryPath, c.selectedPath);
        menu(R.id.contextmenu_back);
        assertEquals("fb", c.currentFragment.getTag());
    }

    @Test
    public void deleteInfoRenameAndOpenWithOnCheckedEntries() throws Exception {
        openHome();
        // With nothing checked, delete answers with the no-selection dialog.
        menu(R.id.contextmenu_delete);
        assertEquals(s.selectFirstMessage, message(dialog(s.noSelectionTitle)));

        check("b.txt");
        menu(R.id.contextmenu_info);
        // Info with one checked entry shows size and date joined by ---, with no space after the
        // colons.
        assertTrue(message(dialog(s.infoTitle)).startsWith(s.sizeLabel + ":3 B --- " + s.dateLabel + ":"));
        menu(R.id.contextmenu_openwith);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        menu(R.id.contextmenu_rename);
        AlertDialog rename = dialog(s.renameTitle);
        EditText input = (EditText) shadowOf(rename).getView();
        assertEquals("b.txt", input.getText().toString());
        input.setText("c.txt");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(home, "c.txt").exists());
        assertFalse(new File(home, "b.txt").exists());
        assertTrue(c.pathList.contains("c.txt"));

        check("a.jpg", "c.txt");
        menu(R.id.contextmenu_info);
        // With two entries checked, info refuses with noSelectionMessage, while delete accepts
        // them once its neutral button is pressed. The deletion finishes later, hence the polling.
        assertEquals(s.noSelectionMessage, message(dialog(s.noSelectionTitle)));
        menu(R.id.contextmenu_delete);
        press(dialog(s.actionDelete), DialogInterface.BUTTON_NEUTRAL);
        waitUntil(() -> !c.pathList.contains("c.txt"));
        assertFalse(new File(home, "c.txt").exists());
        assertFalse(new File(home, "a.jpg").exists());
        assertTrue(c.pathList.contains("Music"));
    }

    @Test
    public void restoreZipsTheCheckedFilesAndFoldersThenSharesTheArchive() throws Exception {
        openHome();
        // With a folder and a file checked, restore packs the folder's files, nested ones
        // included, together with the file into one archive, and then zipReady turns true.
        check("Music", "b.txt");
        menu(R.id.contextmenu_restore);
        waitUntil(() -> browser().zipReady);
        File zip = new File(home, s.zipFolderName + "/" + s.zipName);
        List<String> entries = new ArrayList<>();
        try (ZipFile z = new ZipFile(zip)) {
            z.stream().forEach(e -> entries.add(e.getName()));
        }
        // each entry is its index in the list of files, then the file's name
        entries.sort((a, b) -> a.substring(1).compareTo(b.substring(1)));
        // The sort above drops one leading character, so with one-digit indexes the entries sort
        // by file name: b.txt, x.mp3, y.mp3, where b.txt carries index 2.
        assertEquals("2b.txt", entries.get(0));
        assertEquals(Arrays.asList("x.mp3", "y.mp3"), Arrays.asList(entries.get(1).substring(1), entries.get(2).substring(1)));

        // The share dialog's positive button starts a chooser wrapping an ACTION_SEND of the
        // archive through the file provider, and the share info dialog then shows.
        press(dialog(s.actionShare), DialogInterface.BUTTON_POSITIVE);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(s.shareMimeType, send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("test.photo.recovery.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(s.zipName));
        assertTrue(dialog(s.shareInfoTitle).isShowing());
        browser().progress = 100;
    }
}
