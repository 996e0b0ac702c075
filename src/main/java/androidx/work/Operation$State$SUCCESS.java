/*
 * Success operation state with no data; toString gives its fixed name.
 */
package androidx.work;

import operation.OperationState;

public final class Operation$State$SUCCESS extends OperationState {

    @Override
    public String toString() {
        return "SUCCESS";
    }
}
