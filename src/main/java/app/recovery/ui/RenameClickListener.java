/*
 * Renames fragment.selectedPath to the typed name within the same parent folder. It then passes
 * MainController's current folder to adapter.openItem.
 */
package app.recovery.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

public class RenameClickListener implements DialogInterface.OnClickListener {

    public final EditText input;
    public final FileBrowserFragment fragment;

    public RenameClickListener(FileBrowserFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        String value = input.getText().toString();
        try {
            File oldFile = new File(fragment.selectedPath);
            // For example, "/sdcard/DCIM/a.jpg" with input "b.jpg" gives "/sdcard/DCIM/b.jpg". A
            // path without a parent throws, and the exception is printed.
            File newFile = new File(oldFile.getParentFile().getAbsolutePath(), value);
            oldFile.renameTo(newFile);
            fragment.adapter.openItem(new File(MainController.getInstance().selectedPath));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
