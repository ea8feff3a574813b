/*
 * Checks the state a plain launch leaves behind: the recovery menu is current with its title and
 * labels, and the temp, bin and bin folder directories exist. The bin service is started. The
 * second test walks the options menu in order: help shows the intro dialog, folders brings the
 * "fb" fragment, and recovery returns to "rec". idle is called after each menu click, before the
 * check.
 */
package test.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.recovery.ui.RecoveryMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {
    @Test
    public void launcherShowsRecoveryMenuMakesFoldersAndStartsBinService() {
        assertTrue(c.currentFragment instanceof RecoveryMenuFragment);
        assertEquals("rec", c.currentFragment.getTag());
        assertEquals("Recovery", activity.getTitle().toString());
        assertEquals("About", ((Button) activity.findViewById(R.id.ButtonPhotoRecovery)).getText().toString());
        assertEquals("Audio recovery", ((TextView) activity.findViewById(R.id.TextViewAudioRecovery)).getText().toString());
        // All three directories must already exist right after launch.
        assertTrue(new File(c.tempDirectoryPath).isDirectory());
        assertTrue(new File(c.binPath).isDirectory());
        assertTrue(new File(c.binFolderPath).isDirectory());
        // the bin searches the trash folder recursively: the bin must lie outside it
        assertTrue(!c.binPath.startsWith(c.tempDirectoryPath));
        // Only the class name of the first started service is compared.
        assertEquals(Bin_Service.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void optionsMenuReachesHelpFoldersAndTheRecoveryMenuAgain() {
        // Each menu click is followed by idle before its result is checked.
        shadowOf(activity).clickMenuItem(R.id.menu_help);
        idle();
        assertTrue(dialog(s.introTitle).isShowing());
        shadowOf(activity).clickMenuItem(R.id.menu_folders);
        idle();
        assertEquals("fb", c.currentFragment.getTag());
        shadowOf(activity).clickMenuItem(R.id.menu_recovery);
        idle();
        assertEquals("rec", c.currentFragment.getTag());
    }
}
