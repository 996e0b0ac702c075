/*
 * Adapts a Boolean task result into a report-handling task: then wraps the value and this object
 * in a ReportHandler and submits it to the owning core's background executor.
 */
package app.crashreport;

import c5.SuccessContinuation;
import c5.Task;
import c5.TaskImpl;

public final class ConditionalReportTask implements SuccessContinuation {
  public final CrashReportCore owner;
  
  public final Task result;
  
  public ConditionalReportTask(CrashReportCore crashReportCore, TaskImpl task) {
    this.owner = crashReportCore;
    this.result = task;
  }
  
  @Override
  public final Task then(Object object) {
    // The cast throws ClassCastException if the prior result is not a Boolean.
    ReportHandler reportHandler = new ReportHandler(this, (Boolean) object);
    return this.owner.backgroundExecutor.submit(reportHandler);
  }
}
