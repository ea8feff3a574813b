/*
 * A one-shot TimerTask: it asks the given RecoveryFileObserver to delete one file by absolute
 * path, then cancels the Timer it runs on.
 */
package app.recovery.ui;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import test.photo.recovery.RecoveryFileObserver;

public class BinFileDeleteTask extends TimerTask {

  public final RecoveryFileObserver observer;
  public final File file;
  public final Timer timer;

  @Override
  public void run() {
    this.observer.deleteFile(this.file.getAbsolutePath());
    // This is the timer's only task, so its thread ends here.
    this.timer.cancel();
  }

  /**
   * The timer passed here must be the one this task is scheduled on, since run cancels it.
   */
  public BinFileDeleteTask(RecoveryFileObserver observer, File file, Timer timer) {
    super();
    this.observer = observer;
    this.file = file;
    this.timer = timer;
  }
}
