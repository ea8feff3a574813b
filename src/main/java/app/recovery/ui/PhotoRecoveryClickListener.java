package app.recovery.ui;

import android.view.View;

/**
 * Opens the info dialog. The owner argument is not kept.
 */
public class PhotoRecoveryClickListener implements View.OnClickListener {
    public PhotoRecoveryClickListener (RecoveryMenuFragment owner) {
    }
    @Override
    public void onClick(View view) {
        MainController.getInstance().showInfoDialog();
    }
}
