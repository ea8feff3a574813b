/*
 * A future callback that closes the owner's progress dialog when the scan ends. It first sets the
 * dialog to 100 whether the future succeeded or failed, and on failure it also prints the stack
 * trace.
 */
package app.recovery.ui;

import com.google.common.util.concurrent.FutureCallback;

public class ScanResultCallback implements FutureCallback {

  public final RecoveryFragment owner;

  @Override
  public void onSuccess(Object s) {
    owner.progressDialog.setProgress(100);
    owner.progressDialog.dismiss();
  }

  @Override
  public void onFailure(Throwable throwable) {
    owner.progressDialog.setProgress(100);
    owner.progressDialog.dismiss();
    throwable.printStackTrace();
  }

  public ScanResultCallback(RecoveryFragment owner) {
    this.owner = owner;
  }
}
