/*
 * Button click handler that keeps nothing from its fragment argument and asks the shared
 * MainController to show the audio dialog.
 */
package app.recovery.ui;

import android.view.View;

public class ARBinClickListener implements View.OnClickListener {
    public ARBinClickListener (RecoveryMenuFragment owner) {
    }
    @Override
    public void onClick(View view) {
        MainController.getInstance().showAudioDialog();
    }
}
