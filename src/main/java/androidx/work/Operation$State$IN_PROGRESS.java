/*
 * In-progress operation state with no data; toString gives its fixed name.
 */
package androidx.work;

import operation.OperationState;

public final class Operation$State$IN_PROGRESS extends OperationState {
    @Override
    public String toString() {
        return "IN_PROGRESS";
    }
}
