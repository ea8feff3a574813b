/*
 * A Callable that runs MainController.recoverFiles on the calling thread and returns the string
 * 100 as its result.
 */
package app.recovery.ui;

import java.util.concurrent.Callable;

public class ScanCompletionTask implements Callable {
  public ScanCompletionTask(RecoveryFragment owner) {
  }
  @Override
  public Object call() {
    MainController.getInstance().recoverFiles();

    return "100";
  }
}
