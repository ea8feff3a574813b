/*
 * Button click handler that keeps no state and forwards every click to
 * MainController.showDocDialog on the shared controller instance.
 */
package app.recovery.ui;

import android.view.View;

public class DRBinClickListener implements View.OnClickListener {
    public DRBinClickListener (RecoveryMenuFragment owner) {
    }
    @Override
    public void onClick(View view) {
        MainController.getInstance().showDocDialog();
    }
}
