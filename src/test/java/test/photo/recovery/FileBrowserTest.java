package test.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.recovery.ui.FileBrowserFragment;
import app.recovery.ui.MainFragment;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest extends AppTestBase {
    @Test
    public void explore() throws Exception {
        makeFile("Pictures/a.jpg", "jpg");
        makeFile("notes.txt", "hello");
        System.out.println("HOME " + home);
        c.showFbFragment();
        idle();
        MainFragment fb = (MainFragment) c.currentFragment;
        ListView list = fb.getListView();
        System.out.println("ROWS " + c.pathList);
        clickRow(list, 1);
        FileBrowserFragment browser = (FileBrowserFragment) c.currentFragment;
        System.out.println("TAG " + browser.getTag() + " " + c.pathList + " title " + activity.getTitle());
        RecyclerView rv = browser.recyclerView;
        System.out.println("children " + rv.getChildCount() + " holder0 " + rv.findViewHolderForAdapterPosition(0));
    }
}
