package app.recovery.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;

/**
 * Moves one file into mainDirectoryPath/DCIM off the main thread, with an indeterminate progress dialog
 * shown meanwhile.
 */
public class CopyFileTask extends AsyncTask<Void, Void, Void> {
    public final String filePath;
    public final Fragment fragment;
    public final MainController app;
    public ProgressDialog progressDialog;

    public CopyFileTask(MainController app, String filePath, Fragment fragment) {
        this.app = app;
        this.filePath  = filePath;
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.show(app.context, Strings.getInstance().progressTitle, Strings.getInstance().progressMessage, true);
    }

    @Override
    public Void doInBackground(Void... params) {
        File source = new File(filePath);
        if (source.isDirectory() == true) {
            // directories are left untouched
        } else {
            // Reassigned on every run. For example, mainDirectoryPath "/sdcard" gives "/sdcard/DCIM".
            app.profilePhotoPath = app.mainDirectoryPath + "/DCIM";
            File dest = new File(app.profilePhotoPath + "/" + source.getName());
            // The move happens only when both checks exceed 50. Otherwise the file stays where it
            // is.
            if (app.getFreeSpaceMb(MainController.getInstance().mainDirectoryPath) > 50f && app.getAvailableMemoryMb() > 50) {
                try {
                    // If the copy throws, the delete is skipped and the source is kept.
                    app.copyFile(source, dest);
                    // the source is only removed once the copy has succeeded
                    source.delete();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Only a fragment tagged "storage_fb" is reloaded, and the cast relies on that tag
        // belonging to a FileBrowserFragment.
        if (this.fragment != null && this.fragment.getTag() != null) {
            if (this.fragment.getTag().equals("storage_fb")) {
                ((FileBrowserFragment) this.fragment).loadFiles(app.context, app.selectedPath);
            }
        }
        // The dialog is dismissed whether or not anything was moved.
        progressDialog.dismiss();
    }

}
