package app.recovery.ui;

import android.view.View;

/**
 * Opens the photo dialog. The owner argument is not kept.
 */
public class PhotoBinClickListener implements View.OnClickListener {
    public PhotoBinClickListener (RecoveryMenuFragment owner) {
    }
    @Override
    public void onClick(View view) {
        MainController.getInstance().showPhotoDialog();
    }
}
