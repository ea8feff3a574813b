/*
 * Keeps backup copies of photos so that deleted ones can be restored into a bin. Photos found by
 * the initial media-store load, the directory scan, or create and move-to events are copied into
 * MainController.tempDirectoryPath after three seconds, and each copy is queued in deleteQueue.
 * When a photo is deleted, the backup with the same name and extension is copied into
 * MainController.binPath. Below Android M, events come from one SubFileObserver per directory,
 * which forwards full paths to onEvent; from M on, MediaContentObserver compares the media store
 * against idToPath to find removed images.
 */
package test.photo.recovery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.FileObserver;
import android.preference.PreferenceManager;

import app.recovery.ui.BinFileDeleteTask;
import app.recovery.ui.MainController;
import app.recovery.ui.Strings;

import util.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RecoveryFileObserver extends FileObserver {
    public String rootPath;
    /**
     * This is null until startWatching creates it and again after stopWatching. watchDirectories
     * reads it, so directory events arriving while it is null fail inside that method's own catch.
     */
    public List<SubFileObserver> subObservers;
    public RecoveryFileObserver.MediaContentObserver mediaObserver = new RecoveryFileObserver.MediaContentObserver();
    /**
     * Maps each media store _id to its _data path as of the last load; refreshFromMedia treats
     * entries whose id has vanished as deleted images.
     */
    public HashMap<Integer, String> idToPath = new HashMap<>();

    public RecoveryFileObserver(String path) {
        // The root is registered with the path before normalisation, and startWatching never calls
        // the superclass, so events reach this class only through SubFileObserver forwarding.
        super(path, FileObserver.ALL_EVENTS);
        // This runs before rootPath is set; it only queries the media store and schedules copies,
        // neither of which reads rootPath.
        this.loadMediaPaths();
        if (path != null && !path.endsWith(File.separator)) {
            path = DebugLog.join(path, File.separator);
        } else if (path == null) {
            path = "";
        }

        this.rootPath = path;
    }

    public void deleteFile(String path) {
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                String[] children = file.list();
                // Only direct children are removed. A subdirectory with content stays, and then
                // the directory's own delete also fails without notice; a null listing throws into
                // the catch.
                for (int i = 0; i < children.length; ++i) {
                    new File(file, children[i]).delete();
                }
            }
            file.delete();
        } catch (Exception e) {
            // Deletion failures are ignored.
        }

    }

    public void scanFiles(String path) {
        try {
            File scanRoot = new File(path);
            if (scanRoot.isDirectory()) {
                File[] files = scanRoot.listFiles();

                // A null listing throws here; the catch ends only this call, so the parent's loop
                // continues with its next entry.
                for(int i = 0; i < files.length; ++i) {
                    this.scanFiles(files[i].getAbsolutePath());
                }
            } else {
                String fullPath = scanRoot.getAbsolutePath();
                // Only regular files outside the two excluded path fragments are passed on;
                // checkAndSchedule still filters for photos.
                if (!".".equals(fullPath) && !"..".equals(fullPath) && !fullPath.contains(Strings.get().excludedPathA) && !fullPath.contains(Strings.get().excludedPathB)) {
                    this.checkAndSchedule(fullPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void watchDirectories(String path) {
        try {
            File watchRoot = new File(path);
            if (watchRoot.isDirectory()) {
                String fullPath = watchRoot.getAbsolutePath();
                boolean validPath = !".".equals(fullPath) && !"..".equals(fullPath) && !fullPath.contains(Strings.get().excludedPathA) && !fullPath.contains(Strings.get().excludedPathB);
                int i;
                if (validPath) {
                    i = 0;
                    // A linear search for a watcher on this exact path keeps rescans after create
                    // or move events from adding a second one.
                    if (this.subObservers.size() >= 1) {
                        for(int h = 0; h < this.subObservers.size(); ++h) {
                            if (fullPath.equals(this.subObservers.get(h).path)) {
                                i = 1;
                            }
                        }
                    }

                    if (i == 0) {
                        // The new watcher starts at once, so events inside this directory are
                        // forwarded before the rest of the tree is walked.
                        this.subObservers.add(new RecoveryFileObserver.SubFileObserver(fullPath, FileObserver.ALL_EVENTS));
                        if (this.subObservers.size() >= 1) {
                            this.subObservers.get(this.subObservers.size() - 1).startWatching();
                        }
                    }
                }

                File[] files = watchRoot.listFiles();

                // Recursion covers every entry; plain files fail the isDirectory test and return
                // without doing anything.
                for(i = 0; i < files.length; ++i) {
                    this.watchDirectories(files[i].getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void moveToBin(File file, String path, String binPath, String name) {
        try {
            // Empty files are neither copied nor queued.
            if (MainController.getInstance().getFolderSize(file) > 0L) {
                // binPath and name are joined without a separator, so binPath must already end in
                // one.
                File target = new File(binPath + name);
                MainController.getInstance().copyFile(file, target);
                // Only successful copies reach the queue, because an exception from copyFile skips
                // this line.
                MainController.getInstance().deleteQueue.add(target.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void deleteOldestFromQueue() {
        int queSize = MainController.getInstance().deleteQueue.size();
        if (queSize >= 1) {
            // One entry is dropped per call, so a single over-limit check frees at most one
            // backup, however far over the limit the directory is.
            String oldestPath = MainController.getInstance().deleteQueue.remove();
            this.deleteFile(oldestPath);
        }

    }

    public final void backupDeletedFile(String path) {
        MainController.getInstance().createDirs();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainController.getInstance().context);
        int binSize = prefs.getInt(Strings.get().binSizeKey, 0);
        // The limit is half the bin size setting, converted from megabytes to bytes. A setting of
        // 100 gives 100 × 1024 × 1024 / 2 = 52,428,800 bytes. With no setting stored, the default
        // 0 makes the limit 0, so any non-empty bin counts as full.
        if (this.hasFreeSpace(MainController.getInstance().binPath, binSize * 1024L * 1024 / 2)) {
            String name = MainController.getInstance().findNameWithExtension(path);

            try {
                // Both lists are read by the same index below, so findFiles has to return paths
                // and names in matching order.
                ArrayList<String> backupPaths = (ArrayList<String>)MainController.getInstance().findFiles(MainController.getInstance().imageExtensions, MainController.getInstance().tempDirectoryPath, "path");
                ArrayList<String> backupNames = (ArrayList<String>)MainController.getInstance().findFiles(MainController.getInstance().imageExtensions, MainController.getInstance().tempDirectoryPath, "name");

                for(int j = 0; j < backupNames.size(); ++j) {
                    String backupName = MainController.getInstance().findNameWithExtension(backupNames.get(j));
                    // Matching uses the name with extension only, so every backup sharing that
                    // name is restored, each with its own timer.
                    if (name.equals(backupName)) {
                        File file = new File(backupPaths.get(j));
                        File targetFile = new File(MainController.getInstance().binPath + backupNames.get(j));
                        // The bin copy is made only when the main directory is more than 50
                        // percent free and more than 50 MB is available; the timer below is
                        // scheduled either way.
                        if (MainController.getInstance().getFreePercent(MainController.getInstance().mainDirectoryPath) > 50.0F && MainController.getInstance().getAvailableMemoryMb() > 50L) {
                            MainController.getInstance().copyFile(file, targetFile);
                        }

                        Timer deleteTimer = new Timer();
                        // Each match gets its own Timer, and with it its own thread, which deletes
                        // the trash copy after 5 seconds and then ends.
                        deleteTimer.schedule(new BinFileDeleteTask(this, file, deleteTimer), 5000L);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.notifyBinFull();
        }

    }

    public boolean hasFreeSpace(String targetFolder, double maxSize) {
        // The comparison is strict, so a folder exactly at maxSize still passes. Any exception
        // from the size lookup counts as no space.
        boolean canContinue = true;

        try {
            File trashDir = new File(targetFolder);
            if (MainController.getInstance().getFolderSize(trashDir) > maxSize) {
                canContinue = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            canContinue = false;
        }

        return canContinue;
    }

    public void scheduleMove(String path) {
        // Each call gets its own Timer thread, so many files at once create many short-lived
        // threads, each waiting three seconds before copying.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dispatch();
                // The move is this Timer's only task, so its thread ends with it.
                timer.cancel();
            }

            private void dispatch() {
                try {
                    File file = new File(path);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainController.getInstance().context);
                    int binSize = prefs.getInt(Strings.get().binSizeKey, 0);
                    String name = MainController.getInstance().findNameWithExtension(path);
                    String binPath = MainController.getInstance().tempDirectoryPath;
                    // This uses the same half-of-setting limit as backupDeletedFile, here checked
                    // against the backup directory. When it is exceeded, one queued backup is
                    // deleted before the new copy is made.
                    if (!RecoveryFileObserver.this.hasFreeSpace(binPath, binSize * 1024L * 1024 / 2)) {
                        RecoveryFileObserver.this.deleteOldestFromQueue();
                    }

                    RecoveryFileObserver.this.moveToBin(file, path, binPath, name);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 3000L);
    }

    @Override
    public void onEvent(int event, String path) {
        // The ALL_EVENTS mask drops flag bits such as IN_ISDIR.
        switch(event & FileObserver.ALL_EVENTS) {
            // Create and move-to events both schedule a photo for backup and, when the path is a
            // directory, start watchers on it and every subdirectory.
            case FileObserver.MOVED_TO:
                try {
                    MainController.getInstance().createDirs();

                    try {
                        this.checkAndSchedule(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    this.watchDirectories(path);
                } catch (Exception e) {
                    // Failures while handling an event are ignored.
                }
                break;
            case FileObserver.CREATE:
                try {
                    MainController.getInstance().createDirs();

                    try {
                        this.checkAndSchedule(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    this.watchDirectories(path);
                } catch (Exception e) {
                    // Failures while handling an event are ignored.
                }
                break;
            // Only deletions restore a backup; every other event type is ignored.
            case FileObserver.DELETE:
                try {
                    this.backupDeletedFile(path);
                } catch (Exception e) {
                    // Failures while handling an event are ignored.
                }
        }

    }

    @Override
    public void startWatching() {
        try {
            // Each start makes a fresh list. Watchers from an earlier start are not stopped here;
            // releaseObserver or stopWatching must do that.
            this.subObservers = new ArrayList<>();
            // Watchers are installed before the scan, so files created while the scan runs are
            // still caught by events.
            this.watchDirectories(this.rootPath);
            this.scanFiles(this.rootPath);
        } catch (Exception e) {
            // Failures while starting are ignored.
        }

    }

    @Override
    public void stopWatching() {
        if (this.subObservers == null) {
            return;
        }

        for(int i = 0; i < this.subObservers.size(); ++i) {
            this.subObservers.get(i).stopWatching();
        }

        // The list is cleared and set to null, so Bin_Service.releaseObserver later finds null and
        // skips its loop.
        this.subObservers.clear();
        this.subObservers = null;

        try {
            Intent stopIntent = new Intent(MainController.getInstance().context, Bin_Service.class);
            // When the service is running, stopping it leads to its onDestroy, which clears the
            // trash again.
            MainController.getInstance().context.stopService(stopIntent);
            MainController.getInstance().clearTrash();
        } catch (Exception e) {
            // Failures while stopping the service are ignored.
        }
    }

    public void refreshFromMedia() {
        // A null cursor throws here; when called from MediaContentObserver, that exception is
        // caught and printed.
        Cursor query = MainController.getInstance().context.getContentResolver().query(MainController.getInstance().getImagesUri(), null, null, null, null);
        int count = query.getCount();
        // With no images listed, no id is removed, so every mapped image is treated as deleted
        // below.
        if (count == 0) {
            // Nothing to compare against.
        } else if (query.moveToFirst()) {
            do {
                int idIndex = query.getColumnIndex("_id");
                int id = query.getInt(idIndex);
                // Ids still present are removed, leaving only vanished images. For example, if
                // idToPath holds ids 1, 2 and 3 and the query returns 1 and 3, only id 2 is left
                // and restored.
                if (this.idToPath.containsKey(id)) {
                    this.idToPath.remove(id);
                }
            } while(query.moveToNext());
        }
        query.close();

        for (Map.Entry<Integer, String> entry : this.idToPath.entrySet()) {
            this.backupDeletedFile(entry.getValue());
        }
        // The restored images are forgotten; loadMediaPaths below maps the images still listed.
        this.idToPath.clear();

        // Reloading also calls checkAndSchedule on every listed image, so each change notification
        // schedules a fresh backup copy of every photo.
        this.loadMediaPaths();
    }

    public void loadMediaPaths() {
        Cursor query = MainController.getInstance().context.getContentResolver().query(MainController.getInstance().getImagesUri(), null, null, null, null);
        // Every listed image is mapped and scheduled for a backup copy; an empty cursor leaves
        // idToPath unchanged.
        if (query.moveToFirst()) {
            do {
                int idIndex = query.getColumnIndex("_id");
                int pathIndex = query.getColumnIndex("_data");
                int id = query.getInt(idIndex);
                String path = query.getString(pathIndex);
                this.idToPath.put(id, path);
                this.checkAndSchedule(path);
            } while(query.moveToNext());
        }
        query.close();

    }

    public void checkAndSchedule(String path) {
        File file = new File(path);
        if (MainController.getInstance().isPhotoFile(file)) {
            this.scheduleMove(path);
        }

    }

    public void notifyBinFull() {
    }

    public class SubFileObserver extends FileObserver {
        public String path;

        public SubFileObserver(String path, int mask) {
            super(path, mask);
            this.path = path;
        }

        @Override
        public void onEvent(int event, String path) {
            // The watched directory is joined with the event's relative name, giving the full path
            // that onEvent and its helpers expect.
            String newPath = this.path + "/" + path;
            RecoveryFileObserver.this.onEvent(event, newPath);
        }
    }

    public class MediaContentObserver extends ContentObserver {
        public MediaContentObserver() {
            // With no Handler, onChange runs directly on the thread that delivers the notification
            // rather than on a looper.
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            // The URI is ignored: any change leads to a full requery in refreshFromMedia.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            try {
                MainController.getInstance().createDirs();
                RecoveryFileObserver.this.refreshFromMedia();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
