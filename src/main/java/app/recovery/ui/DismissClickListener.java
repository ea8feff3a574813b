/*
 * Dialog button listener that dismisses the AlertDialog given at construction rather than the one
 * passed to onClick. The fragment argument is not stored.
 */
package app.recovery.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public final android.app.AlertDialog dialog;

    public DismissClickListener(FileBrowserFragment fragment, android.app.AlertDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.dialog.dismiss();
    }
}
