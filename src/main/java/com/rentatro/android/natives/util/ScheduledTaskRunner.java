package com.rentatro.android.natives.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Android's implementation of ScheduledExecutorService. Uses a thread pool behind-the-scenes.
 *
 */
public final class ScheduledTaskRunner {
  /**
   * Thread pool of this instance.
   */
  private ScheduledExecutorService executor = null;

  /**
   * Create a new ScheduledTaskRunner.
   */
  public ScheduledTaskRunner() {
	  executor = Executors.newScheduledThreadPool(2);
  }

  /**
   * Submits a task to the thread pool. The task runs after the delay.
   *
   * @param task    Runnable task.
   * @param delay   Delay before the task runs.
   * @param unit    Time unit.
   * @return false if the task was scheduled, true if the scheduler is null, shut down or failed
   */
  public final boolean schedule(final Runnable task, final long delay, final TimeUnit unit) {
    try {
      if (executor != null && !executor.isShutdown()) {
        executor.schedule(task, delay, unit);
        return false;
      }
    } catch (final Exception e) {
      L.e("AdsMOGO SDK", "AndroidScheduledExecutorService err:" + e);
    }
    L.e("AdsMOGO SDK", "scheduler is null or isShutdown");
    return true;
  }
}
