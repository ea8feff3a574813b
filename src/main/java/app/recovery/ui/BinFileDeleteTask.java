package app.recovery.ui;

import java.io.File;
import java.util.TimerTask;

import test.photo.recovery.RecoveryFileObserver;

public class BinFileDeleteTask extends TimerTask {

  public final RecoveryFileObserver cleaner;
  public final File file;

  @Override
  public void run() {
    MainController singleton = MainController.getInstance();
    String str = "bin file to be removed: " + this.file.getAbsolutePath();

    this.cleaner.deleteFile(this.file.getAbsolutePath());
    MainController.getInstance();
  }

  public BinFileDeleteTask(RecoveryFileObserver observer, File file) {
    super();
    this.cleaner = observer;
    this.file = file;
  }
}
