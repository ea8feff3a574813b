/*
 * Button click handler with no state that calls MainController.showScanDialog, the same target
 * DocumentRecoveryClickListener uses.
 */
package app.recovery.ui;

import android.view.View;

public class DocumentRecoveryAltClickListener implements View.OnClickListener {
    public DocumentRecoveryAltClickListener (RecoveryMenuFragment owner) {
    }
    @Override
    public void onClick(View view) {
        MainController.getInstance().showScanDialog();
    }
}
