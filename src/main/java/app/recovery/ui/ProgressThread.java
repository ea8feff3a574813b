/*
 * Raises the owner's progress by one point after each pause until it reaches 100 and posts each
 * new value to the dialog through the handler. It then waits two seconds, resets progress to 0 and
 * dismisses the dialog.
 */
package app.recovery.ui;

public class ProgressThread extends Thread {

  public final RecoveryFragment owner;

  @Override
  public void run() {
    while (this.owner.progress < 100) {
      int progress = owner.progress;

      // The pause between steps depends on how far the progress has come
      int delay = 3000;
      if (progress > 10) {
        delay = 4000;
      }
      if (progress > 15) {
        delay = 2000;
      }
      if (progress > 25) {
        delay = 25000;
      }
      if (progress > 50) {
        delay = 60000;
      }
      if (progress > 75) {
        delay = 2000;
      }
      if (progress > 90) {
        delay = 50000;
      }
      if (progress > 95) {
        delay = 150000;
      }

      try {
        Thread.sleep(delay);
        // If the sleep is interrupted, this increment is skipped and the loop tries again at the
        // same value.
        owner.progress++;
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      this.owner.handler.post(new Runnable() {
        @Override
        public void run() {
          owner.progressDialog.setProgress(owner.progress);
        }
      });
    }

    if(owner.progress >= 100) {
      try {
        Thread.sleep(2000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      owner.progress = 0;
      owner.progressDialog.dismiss();
    }
  }

  public ProgressThread(RecoveryFragment owner) {
    this.owner = owner;
  }
}
