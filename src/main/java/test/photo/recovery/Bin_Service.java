/*
 * Runs a foreground service that keeps a RecoveryFileObserver alive in
 * MainController.fileObserver. Each start command releases the previous observer and builds a
 * fresh one on a background thread. Below Android M it watches the directory tree with file
 * watchers; from M on it listens for changes to the media store's images instead. Destroying the
 * service releases the observer's watchers and clears the trash through MainController.
 */
package test.photo.recovery;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import app.recovery.ui.MainController;
import app.recovery.ui.Strings;

public class Bin_Service extends Service {


    public final Notification createNotification() {


        try {
            // The notification comes from MainController, with its title and text from Strings; on
            // any exception null is returned instead.
            return MainController.getInstance().showNotification(Strings.get().notificationTitle, Strings.get().notificationText, R.drawable.drawer_bin_photo, 2002);
        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }


    }

    @Override
    public IBinder onBind(Intent intent) {

        // Binding is not offered; the service is driven only by start commands.
        return null;
    }

    @Override
    public void onCreate() {



        try {
            // If the notification is null or startForeground fails for another reason, the
            // exception is only printed.
            this.startForeground(1, this.createNotification());

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Stops the watchers of the observer that an earlier start made, so that a restart or a stop
     * does not leave them running.
     */
    public void releaseObserver() {
        RecoveryFileObserver previous = MainController.getInstance().fileObserver;
        if (previous == null) {
            return;
        }
        MainController.getInstance().context.getApplicationContext().getContentResolver().unregisterContentObserver(previous.mediaObserver);
        if (previous.subObservers != null) {
            for (RecoveryFileObserver.SubFileObserver subObserver : previous.subObservers) {
                subObserver.stopWatching();
            }
        }
    }

    @Override
    public void onDestroy() {
        this.releaseObserver();
        MainController.getInstance().clearTrash();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This work runs off the main thread because the new observer's
                        // constructor queries the media store and schedules a timer per image, and
                        // the pre-M path recurses through the whole directory tree.
                        MainController.getInstance().createDirs();
                        // The old watchers are released before the field is overwritten, so
                        // repeated start commands do not stack listeners.
                        Bin_Service.this.releaseObserver();
                        MainController.getInstance().fileObserver = new RecoveryFileObserver(MainController.getInstance().mainDirectoryPath);
                        if (MainController.getInstance().sdkVersion < Build.VERSION_CODES.M) {
                            MainController.getInstance().fileObserver.startWatching();

                        } else {
                            Uri imageUri = MainController.getInstance().getImagesUri();

                            try {
                                // notifyForDescendants is true, so changes to any single image URI
                                // under the collection also reach mediaObserver.
                                MainController.getInstance().context.getApplicationContext().getContentResolver().registerContentObserver(imageUri, true, MainController.getInstance().fileObserver.mediaObserver);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            })).start();

        // START_STICKY: the system restarts the service after killing it, passing a null
        // intent, and a new watcher thread starts each time, replacing the previous watchers.
        return START_STICKY;
    }
}
