/*
 * Copies the fragment's SD-card checkbox state into the controller's sdEnabled flag on every
 * click.
 */
package app.recovery.ui;

import android.view.View;

public class SdCardCheckListener implements View.OnClickListener {
	public final RecoveryFragment fragment;

	public SdCardCheckListener(RecoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The checkbox has already toggled when this runs.
		if (fragment.sdCheckBox.isChecked()) {
			MainController.getInstance().sdEnabled = true;
		} else {
			MainController.getInstance().sdEnabled = false;
		}
	}
}
