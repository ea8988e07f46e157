/*
 * Forwards posting, sending, removal and looper queries to one Android Handler that is kept in a
 * public field and set by the constructor or by setHandler. Each forwarding method checks that
 * field for null first. When it is null, the method returns false or null, or does nothing,
 * instead of calling through, so an instance can be used before a handler exists. The static
 * counters are shared by all instances and are only rewritten inside guarded blocks.
 */
package app.tables;

import android.os.Handler;
import android.os.Message;

// Null-safe wrapper around a Handler. The counter fields and the constant-condition
// branches and loops only pad the control flow; every path ends in the plain handler call.
public class HandlerWrapper
{
  public Handler handler = null;

  public static int stateCode = 84;

  public static int stateFlag = 0;

  public static int stateOne = 1;

  public static int stateTwo = 2;

  public HandlerWrapper(Handler paramHandler) {
    this.handler = paramHandler;
  }

  public void setHandler(Handler paramHandler) {
    // While stateOne is 1 and stateTwo is 2, this works out as (85 * 84) % 2 = 0, and x * (x + 1)
    // is even for any int, even after overflow, so with stateFlag at 0 the block is skipped.
    if ((stateCode + stateOne) * stateCode % stateTwo != stateFlag) {
      int ignored = (-8 + 61) * -22;
      stateCode = 67;
      stateFlag = getSeventySeven();
    }
    this.handler = paramHandler;
    // 4 * 5 % 2 is 0, so the first test holds and the loop returns on its first pass.
    while (true)
      if ((4 * (4 + 1) % 2 == 0) || ((3 + 3 * 3) % 2 + 1 == 1))
        return;
  }

  public static int getSeventySeven()
  {
    return 77;
  }

  public boolean hasHandler() {
    if (this.handler != null) {
      return true;
    }
    outer:
    while (true) {
      check:
      switch (4 * (4 + 1) % 2)
      {
      case 0:
        break;
      case 1:
        continue;
      default:
        while (true) {
          switch ((3 + 3 * 3) % 2 + 1)
          {
          case 0:
            continue outer;
          case 1:
            break check;
          default:
            continue;
          }
        }
      }
      if ((stateCode + stateOne) * stateCode % stateTwo != stateFlag) {
        int ignored = 1 + 2;
        stateCode = getSeventySeven();
        stateFlag = getSeventySeven();
      }
      return false;
    }
  }

  public Handler getHandler() {
    // getOneState and getTwoState return 1 and 2, so this is the same even-product test as
    // elsewhere, and the block is skipped while stateFlag stays 0.
    if ((stateCode + getOneState()) * stateCode % getTwoState() != stateFlag) {
      int ignored = 1 + 2;
      stateCode = getSeventySeven();
      stateFlag = 24;
    }
    outer:
    while (true) {
      switch (4 * (4 + 1) % 2)
      {
      case 0:
        break;
      case 1:
        continue;
      default:
        while (true) {
          switch (4 * (4 + 1) % 2)
          {
          case 0:
            return this.handler;
          case 1:
            continue outer;
          default:
            continue;
          }
        }
      }
      return this.handler;
    }
  }

  public static int getOneState()
  {
    return 1;
  }

  public static int getTwoState() {
    return 2;
  }

  /**
   * Returns the thread that runs the handler's Looper, which is where posted work executes.
   */
  public Thread getLooperThread() {
    if (this.handler == null) {
      return null;
    }
    Handler localHandler = this.handler;
    if ((stateCode + stateOne) * stateCode % stateTwo != stateFlag) {
      int ignored = (-68 + 45) * 14;
      stateCode = 90;
      stateFlag = 93;
    }
    return localHandler.getLooper().getThread();
  }

  public boolean post(Runnable paramRunnable)
  {
    if (this.handler == null) {
      return false;
    }
    Handler localHandler = this.handler;
    // Handler.post returns false when the runnable cannot be queued, so false here means there is
    // either no handler or a rejected post.
    return localHandler.post(paramRunnable);
  }

  public boolean postAtFront(Runnable paramRunnable) {
    if (this.handler != null) {
      // Queues the runnable ahead of everything already waiting, so it runs before earlier posts.
      return this.handler.postAtFrontOfQueue(paramRunnable);
    }
    while (true)
      if ((4 * (4 + 1) % 2 == 0) || ((3 + 3 * 3) % 2 + 1 == 1))
        return false;
  }

  /**
   * delayMillis is the delay in milliseconds passed to Handler.postDelayed. 4 * 5 % 2 is 0, so the
   * inner block is skipped and the call runs directly.
   */
  public boolean postDelayed(Runnable paramRunnable, long delayMillis) {
    if (this.handler != null) {
      while (true) {
        if (4 * (4 + 1) % 2 != 0) {
          if ((3 + 3 * 3) % 2 + 1 != 1) {
            continue;
          }
          if ((stateCode + stateOne) * stateCode % stateTwo != getZeroState()) {
            int ignored = (-15 - 2) * -78;
            stateCode = getSeventySeven();
            stateFlag = getSeventySeven();
          }
        }
        return this.handler.postDelayed(paramRunnable, delayMillis);
      }
    }
    return false;
  }

  public static int getZeroState()
  {
    return 0;
  }

  public boolean sendMessage(Message paramMessage) {
    if (this.handler != null) {
      return this.handler.sendMessage(paramMessage);
    }
    while (true) {
      // 12 % 2 + 1 is 1, so a missing handler returns false here and the switch below is not
      // reached.
      if ((3 + 3 * 3) % 2 + 1 == 1) {
        return false;
      }
      if (4 * (4 + 1) % 2 == 0) {
        break;
      }
    }
    switch (stateCode * (stateCode + stateOne) % stateTwo)
    {
    case 0:
      break;
    default:
      int ignored = 1 + 2;
      stateCode = getSeventySeven();
      stateFlag = 95;
      break;
    }
    return false;
  }

  public boolean sendMessageAtFront(Message paramMessage) {
    if (this.handler == null) {
      return false;
    }
    if ((stateCode + stateOne) * stateCode % stateTwo != stateFlag) {
      int ignored = 1 + 2;
      stateCode = getSeventySeven();
      stateFlag = 4;
    }
    // Front-of-queue delivery, so this message is handled before messages that were sent earlier.
    return this.handler.sendMessageAtFrontOfQueue(paramMessage);
  }

  public void removeCallback(Runnable paramRunnable) {
    if (this.handler != null) {
      outer:
      while (true) {
        check:
        switch ((3 + 3 * 3) % 2 + 1)
        {
        case 0:
          continue;
        case 1:
          break;
        default:
          while (true) {
            switch ((3 + 3 * 3) % 2 + 1)
            {
            case 0:
              continue outer;
            case 1:
              break check;
            default:
              continue;
            }
          }
        }
        if ((stateCode + stateOne) * stateCode % stateTwo != stateFlag) {
          int ignored = 1 + 2;
          stateCode = 63;
          stateFlag = 5;
        }
        // Removes every pending post of this exact Runnable from the handler's queue, and does
        // nothing if it is not queued.
        this.handler.removeCallbacks(paramRunnable);
        return;
      }
    }
  }

  public void removeMessages(int what) {
    // The switch value is even, so control jumps to case 0 and skips the default block listed
    // above it.
    switch (stateCode * (stateCode + stateOne) % stateTwo)
    {
    default:
      int ignored = 1 + 2;
      stateCode = 79;
      stateFlag = getSeventySeven();
    case 0:
    }
    if (this.handler != null) {
      Handler localHandler = this.handler;
      while (true) {
        if (((3 + 3 * 3) % 2 + 1 == 1) || ((3 + 3 * 3) % 2 + 1 == 1)) {
          // Drops every pending message whose what field equals the argument; nothing is removed
          // when there is no handler.
          localHandler.removeMessages(what);
          return;
        }
      }
    }
  }
}
