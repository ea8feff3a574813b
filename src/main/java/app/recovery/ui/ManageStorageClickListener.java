/*
 * Dialog button handler. When its key equals the manage-storage permission label, it opens the
 * system screen for granting this app all-files access, and any other key does nothing.
 */
package app.recovery.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import test.photo.recovery.Activity_Main;

public class ManageStorageClickListener implements DialogInterface.OnClickListener {

  public final Activity_Main activity;
  public final String permissionKey;

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    if (permissionKey.equals(Strings.getInstance().manageStoragePermission)) {
      Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
      // The package URI makes settings open this app's own entry.
      intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
      activity.startActivity(intent);
    }
  }

  public ManageStorageClickListener(Activity_Main activity, String permissionKey) {
    this.activity = activity;
    this.permissionKey = permissionKey;
  }
}
