/*
 * Paces the zip progress dialog from a background thread. It raises fragment.progress by one after
 * each sleep and posts the value to the dialog through fragment.handler. ZipTask ends the loop by
 * jumping progress to 100.
 */
package app.recovery.ui;

public class ProgressThread2 extends Thread {
    public final FileBrowserFragment fragment;

    public ProgressThread2(FileBrowserFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void run() {
        while ((fragment.progress < 100)){
            // delay in milliseconds before the next progress step
            int delay = 2000;
            if (fragment.progress > 10)
                delay = 3000;
            if (fragment.progress > 15)
                delay = 1000;
            if (fragment.progress > 25)
                delay = 5000;
            if (fragment.progress > 50)
                delay = 50000;
            if (fragment.progress > 75)
                delay = 200000;
            if (fragment.progress > 90)
                delay = 400000;
            if (fragment.progress > 95)
                delay = 500000;
            if (fragment.progress < 100)
            {
                try {
                    Thread.sleep(delay);
                    // An interrupted sleep skips the increment.
                    fragment.progress++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                fragment.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.progressDialog.setProgress(fragment.progress);
                    }
                });
            }
        }
        // After a two-second pause, progress is reset to 0 for the next zip and the dialog is
        // dismissed.
        if (fragment.progress >= 100) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            fragment.progress = 0;
            fragment.progressDialog.dismiss();
        }
    }
}
