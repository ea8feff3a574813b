/*
 * Opens the app's first screen. onCreate prepares the shared MainController and derives the bin
 * folder paths from its main directory. It then creates the folders, starts Bin_Service unless it
 * is already running, and shows the recovery list. The options menu routes each item to a
 * MainController screen or to SettingsActivity, and checkAndRequestPermissions asks for storage
 * access in the form the running Android version needs.
 */
package test.photo.recovery;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;

import app.recovery.ui.MainController;
import app.recovery.ui.ManageStorageClickListener;
import app.recovery.ui.Strings;

/**
 * The launcher activity: sets up MainController and the app folders, starts the bin service and
 * shows the recovery menu.
 */
public class Activity_Main extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init has to come first: the paths below are built on mainDirectoryPath, which must hold
        // its value by the time init returns.
        MainController.getInstance().init(getResources(), this);
        MainController.getInstance().fragmentManager = getFragmentManager();

        // createDirs makes one level at a time, so each parent comes before its children. The bin
        // lies beside the trash folder, not inside it.
        MainController.getInstance().fbFolderPath = MainController.getInstance().mainDirectoryPath
                + "/" + getString(R.string.bin_folder_name);
        // Only binPath ends in File.separator: with mainDirectoryPath /m, a bin folder name b and
        // a photo folder name p it reads /m/b/p/, while binFolderPath below has no trailing
        // separator.
        MainController.getInstance().binPath = MainController.getInstance().fbFolderPath
                + "/" + getString(R.string.bin_photo_folder) + File.separator;
        MainController.getInstance().binFolderPath = MainController.getInstance().fbFolderPath
                + "/" + getString(R.string.bin_video_folder);
        MainController.getInstance().createDirs();

        // The check means a new onCreate sends no further start command to a service that is
        // already running.
        if (!MainController.getInstance().isServiceRunning(Bin_Service.class)) {
            startService(new Intent(this, Bin_Service.class));
        }
        MainController.getInstance().showRecoveryList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the click as used; any other id goes on to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menu_recovery:
                MainController.getInstance().showRecoveryList();
                return true;
            case R.id.menu_folders:
                MainController.getInstance().showFbFragment();
                return true;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.menu_help:
                MainController.getInstance().showQuickInstructions();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for storage access: all-files access from Android 11 on, else the storage permissions
     */
    public void checkAndRequestPermissions() {
        // From Android 11 (API 30) the dialog appears only while all-files access is missing; its
        // single button hands the manageStoragePermission text to ManageStorageClickListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(getString(R.string.permission_title));
                dialog.setMessage(getString(R.string.permission_message));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, Strings.get().okButton,
                        new ManageStorageClickListener(this, Strings.get().manageStoragePermission));
                dialog.show();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Strings.get().storagePermission) != PackageManager.PERMISSION_GRANTED) {
            // On Android 6 to 10 this runs only when storagePermission is not granted, asking for
            // both read and write with request code 1; below Android 6 nothing is asked here.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
