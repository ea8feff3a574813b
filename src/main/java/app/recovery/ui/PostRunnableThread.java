/*
 * A thread whose only work is posting the task to the owner's handler, so the task runs on that
 * handler's thread, not on this one.
 */
package app.recovery.ui;

public class PostRunnableThread extends Thread {

  public final ContextHandler owner;
  public final Runnable task;

  @Override
  public void run() {
    this.owner.handler.post(this.task);
  }

  public PostRunnableThread(ContextHandler owner, Runnable task) {
    this.owner = owner;
    this.task = task;
  }
}
