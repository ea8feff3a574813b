package test.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.recovery.ui.MainController;
import app.recovery.ui.RecoveryMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {
    @Test
    public void launcherShowsRecoveryMenuAndStartsBinService() {
        startApp();
        MainController c = MainController.getInstance();
        assertTrue(c.currentFragment instanceof RecoveryMenuFragment);
        assertEquals("rec", c.currentFragment.getTag());
        Button about = activity.findViewById(R.id.ButtonPhotoRecovery);
        assertEquals("About", about.getText().toString());
        assertEquals("Audio recovery", ((TextView) activity.findViewById(R.id.TextViewAudioRecovery)).getText().toString());
        assertEquals("Recovery", activity.getTitle().toString());
        assertTrue(new java.io.File(c.binPath).isDirectory());
        assertTrue(new java.io.File(c.tempDirectoryPath).isDirectory());
        assertEquals(Bin_Service.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}
