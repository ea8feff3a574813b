/*
 * Button click handler that keeps no state and forwards every click to
 * MainController.showRecoveredDialog on the shared controller.
 */
package app.recovery.ui;

import android.view.View;

public class TraClickListener implements View.OnClickListener {
    public TraClickListener (RecoveryMenuFragment owner) {
    }
    @Override
    public void onClick(View view) {
        MainController.getInstance().showRecoveredDialog();
    }
}
