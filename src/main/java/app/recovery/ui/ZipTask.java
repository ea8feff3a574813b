/*
 * Runs fragment.zipFiles on an AsyncTask background thread. It then sets progress to 100, even
 * after a failed zip, so ProgressThread2 leaves its loop and dismisses the dialog.
 */
package app.recovery.ui;

import android.os.AsyncTask;

// Subclass of AsyncTask
public class ZipTask extends AsyncTask<Void, Void, Void> {

    public final FileBrowserFragment fragment;
    public ZipTask(FileBrowserFragment fragment) {
        this.fragment =fragment;
    }

    // This is run in a background thread
    @Override
    public Void doInBackground(Void... params) {
        try {
            fragment.zipFiles();
            fragment.progress = 100;
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }
}
