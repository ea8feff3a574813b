/*
 * Button click handler that keeps no state and forwards every click to
 * MainController.showBinDialog on the shared controller.
 */
package app.recovery.ui;

import android.view.View;

public class VideoRecoveryClickListener implements View.OnClickListener {
    public VideoRecoveryClickListener (RecoveryMenuFragment owner) {
    }
    @Override
    public void onClick(View view) {
        MainController.getInstance().showBinDialog();
    }
}
