/*
 * Button click handler with no state that calls MainController.showScanDialog, the same target
 * DocumentRecoveryAltClickListener uses.
 */
package app.recovery.ui;

import android.view.View;

public class DocumentRecoveryClickListener implements View.OnClickListener {
    public DocumentRecoveryClickListener (RecoveryMenuFragment owner) {
    }
    @Override
    public void onClick(View view) {
        MainController.getInstance().showScanDialog();
    }
}
