/*
 * Button click handler that keeps no state and forwards every click to
 * MainController.showVideoDialog on the shared controller.
 */
package app.recovery.ui;

import android.view.View;

public class VidBinClickListener implements View.OnClickListener {
    public VidBinClickListener (RecoveryMenuFragment owner) {
    }
    @Override
    public void onClick(View view) {
        MainController.getInstance().showVideoDialog();
    }
}
