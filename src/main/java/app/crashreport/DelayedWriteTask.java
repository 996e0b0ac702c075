/*
 * Callable that writes one message, with its timestamp, to the core's log file unless a native
 * session is present and initialized.
 */
package app.crashreport;

import java.util.concurrent.Callable;

public final class DelayedWriteTask implements Callable {
  public final CrashReportCore owner;
  
  public final long timestamp;
  
  public final String message;
  
  public DelayedWriteTask(CrashReportCore crashReportCore, long timestamp, String message) {
    this.owner = crashReportCore;
    this.timestamp = timestamp;
    this.message = message;
  }
  
  @Override
  public final Object call() {
    CrashReportCore crashReportCore = this.owner;
    NativeSession nativeSession = crashReportCore.nativeSession;
    // A missing native session counts as inactive, so the entry is still written; call returns
    // null either way.
    boolean active = (nativeSession != null && nativeSession.initialized.get()) ? true : false;
    if (!active)
      crashReportCore.logFileManager.writer.writeLogEntry(this.message, this.timestamp); 
    return null;
  }
}
