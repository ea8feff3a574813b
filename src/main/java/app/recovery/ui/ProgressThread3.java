package app.recovery.ui;

/**
 * Raises the shared progress by one per sleep, whatever the scan task is doing. The delays add up
 * to 11×1 + 5×2 + 10×1 + 25×5 + 25×50 + 15×2 + 5×50 + 4×150 = 2286 s, about 38 minutes, before the
 * dialog closes.
 */
public class ProgressThread3 extends Thread {

	public final RecoveryFragment recoveryFragment;

	public ProgressThread3(RecoveryFragment fragment) {
		recoveryFragment = fragment;
	}

	// This is the method invoked by the thread when you
	// call Thread.start
	@Override
	public void run()
	{
		while (recoveryFragment.progress < 100)
		{
			// This is the actual thread work: in this case the
			// current progress is updated.
			int delay = 1000;
			if (recoveryFragment.progress <= 10) {
				delay = 1000;
			} else if (recoveryFragment.progress <= 15) {
				delay = 2000;
			} else if (recoveryFragment.progress <= 25) {
				delay = 1000;
			} else if (recoveryFragment.progress <= 50) {
				delay = 5000;
			} else if (recoveryFragment.progress <= 75) {
				delay = 50000;
			} else if (recoveryFragment.progress <= 90) {
				delay = 2000;
			} else if (recoveryFragment.progress <= 95) {
				delay = 50000;
			} else if (recoveryFragment.progress < 100) {
				delay = 150000;
			}

			try
			{
				// We sleep the thread to emulate the hard work
				Thread.sleep(delay);
				// An interrupt skips the increment and repeats the same delay, so interrupting
				// never ends the loop early.
				recoveryFragment.progress++;
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			// This is the way in which we ask the UI thread to execute
			// a custom task: using the post method.
			// In this case a Runnable object is passed, the run method
			// contains the piece of code we want to execute on
			// the GUI thread
			recoveryFragment.handler.post(
					new Runnable()
					{
						@Override
						public void run()
						{
							// Reads progressDialog when the post runs, and handleAction replaces
							// that field on each scan.
							recoveryFragment.progressDialog.setProgress(recoveryFragment.progress);
						}
					});

		}

		if (recoveryFragment.progress >= 100) {
			// Close the dialog
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Reset so the next scan starts from 0.
			recoveryFragment.progress = 0;
			recoveryFragment.progressDialog.dismiss();
		}
	}

}
