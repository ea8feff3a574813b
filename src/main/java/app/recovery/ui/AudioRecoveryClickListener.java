/*
 * Button click handler that keeps no state and forwards every click to
 * MainController.showRecoveryPrompt on the shared controller instance.
 */
package app.recovery.ui;

import android.view.View;

public class AudioRecoveryClickListener implements View.OnClickListener {
    public AudioRecoveryClickListener (RecoveryMenuFragment owner) {
    }
    @Override
    public void onClick(View view) {
        MainController.getInstance().showRecoveryPrompt();
    }
}
