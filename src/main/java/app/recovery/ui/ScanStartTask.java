/*
 * Runs MainController.recoverFiles when called, then yields the fixed result "100". The owner
 * argument is not kept.
 */
package app.recovery.ui;

import java.util.concurrent.Callable;

public class ScanStartTask implements Callable {
  public ScanStartTask(RecoveryFragment owner) {
  }
  @Override
  public Object call() {
    MainController.getInstance().recoverFiles();

    return "100";
  }
}
