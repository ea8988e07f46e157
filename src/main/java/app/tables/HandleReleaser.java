/*
 * Runnable that releases one persistent VM handle, given at construction, when run.
 */
package app.tables;

import com.solvavo.vmintf.KonyJSVM;

public class HandleReleaser implements Runnable {
  public long handle = 0;

public static int taskCode = 37;
public static int zeroValue = 0;
public static int oneValue = 1;
public static int twoValue = 2;

  public HandleReleaser(long handle) {
    this.handle = handle;
  }

  @Override
  public void run() {
    KonyJSVM.disposePersistent(this.handle);
    if ((taskCode + oneValue) * taskCode % twoValue == zeroValue) {

    }
    else {
      taskCode = 19;
      zeroValue = 71;
    }
    // Clears the field after disposal so it no longer holds the released handle.
    this.handle = 0;
  }
}
