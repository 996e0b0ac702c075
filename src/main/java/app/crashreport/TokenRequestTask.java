/*
 * Serves two continuation roles through one Object field, whose type must match the role used or
 * the cast throws. As a Continuation it treats the field as a CountDownLatch and counts it down
 * when any task finishes. As a SuccessContinuation it treats the field as a topic string and
 * queues an operation tagged "U" on the given subscriber.
 */
package app.crashreport;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.CountDownLatch;

import c5.Continuation;
import c5.SuccessContinuation;
import c5.Task;
import c5.TaskCompletionSource;

public final class TokenRequestTask implements Continuation, SuccessContinuation {
  public final Object latch;
  
  public TokenRequestTask(Object latch) {
    this.latch = latch;
  }
  
  @Override
  public final Object then(Task task) {
    ((CountDownLatch)this.latch).countDown();
    return null;
  }

  @Override
  public final Task then(Object subscriberObject) {
    String topic = (String) latch;
    a8.TopicSyncManager subscriber = (a8.TopicSyncManager) subscriberObject;

    // Reading the field makes sure FirebaseMessaging is initialized.
    com.google.firebase.messaging.a_2 ignored = FirebaseMessaging.o;
    a8.QueuedOperation operation = new a8.QueuedOperation("U", topic);
    a8.OperationStore store = subscriber.operationStore;
    // The serialized operation is added to the store's queue under the store's lock before
    // enqueue, so concurrent writers cannot interleave; startSync runs after enqueue, and the
    // completion source's task is returned.
    synchronized (store) {
      store.queue.add(operation.serialized);
    }
    TaskCompletionSource completionSource = new TaskCompletionSource();
    subscriber.enqueue(operation, completionSource);
    Task task = completionSource.a;
    subscriber.startSync();
    return task;
  }
}
