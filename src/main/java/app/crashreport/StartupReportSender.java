/*
 * Runs at startup once settings are fetched. It reaches the core through the owning
 * ReportHandler's task, starts pending and cached report sends, clears native sessions, and
 * finishes with a completed null result.
 */
package app.crashreport;

import android.util.Log;

import java.util.concurrent.Executor;

import c5.SuccessContinuation;
import c5.Task;
import c5.Tasks;

public final class StartupReportSender implements SuccessContinuation {
  public final ReportHandler owner;
  
  public final Executor executor;
  
  public StartupReportSender(ReportHandler reportHandler, Executor executor) {
    this.owner = reportHandler;
    this.executor = executor;
  }
  
  @Override
  public final Task then(Object settings) {
    // Null settings skip every send and still resolve the chain, so later steps are not blocked.
    if (settings == null) {
      Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
      return Tasks.forResult(null);
    } 
    ReportHandler reportHandler = this.owner;
    Executor executor = this.executor;
    ConditionalReportTask conditionalReportTask = reportHandler.task;
    CrashReportCore crashReportCore1 = conditionalReportTask.owner;
    // The tasks returned by these sends are not awaited; the chain resolves right away while they
    // run.
    CrashReportCore.trySendPendingReports(crashReportCore1);
    conditionalReportTask.owner.reportSender.sendReports(null, executor);
    conditionalReportTask.owner.nativeSessionController.clearNativeSessions(null);
    return Tasks.forResult(null);
   }

}
