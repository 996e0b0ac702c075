/*
 * Runs once app settings are available at crash time and starts two report sends on the owning
 * session's core. It returns a task that completes when both sends finish. Null settings end the
 * chain with a completed null result.
 */
package app.crashreport;

import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import c5.SuccessContinuation;
import c5.Task;
import c5.Tasks;

public final class CrashTimeSender implements SuccessContinuation {
  public final CrashSession owner;
  
  public final Executor executor;
  
  public final String sessionId;
  
  public CrashTimeSender(CrashSession owner, Executor executor, String sessionId) {
    this.owner = owner;
    this.executor = executor;
    this.sessionId = sessionId;
  }
  
  @Override
  public final Task then(Object object) {
    String noSessionId = null;
    if (object == null) {
      Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
      return Tasks.forResult(null);
    } 
    Task[] tasks = new Task[2];
    CrashSession crashSession = this.owner;
    tasks[0] = CrashReportCore.trySendPendingReports(crashSession.core);
    // The session ID is passed only when the session's sendAtCrash flag is set; otherwise null is
    // passed.
    tasks[1] = crashSession.core.reportSender.sendReports(crashSession.sendAtCrash ? this.sessionId : noSessionId, this.executor);
    return Tasks.whenAll((List) Arrays.asList(tasks));
  }
}
