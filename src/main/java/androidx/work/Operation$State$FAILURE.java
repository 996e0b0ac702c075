/*
 * Failure state of an operation, keeping its cause and printing the cause's message.
 */
package androidx.work;

import operation.OperationState;

public final class Operation$State$FAILURE extends OperationState {

    public final Throwable cause;

    public Operation$State$FAILURE(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        // A null cause throws here.
        return text.Texts.concat("FAILURE (", cause.getMessage(), ")");
    }
}
