/*
 * A Condition defined by its delegate: it equals any Condition that is also a FunctionAdapter
 * delegating to FalseSupplier, and its hash matches FalseSupplier's, so equal keys hash alike.
 */
package app.ui

import kotlin.jvm.internal.FunctionAdapter
import screen.ScreenHolder

class BooleanFalseKey : ScreenHolder.Condition, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return FalseSupplier
    }

    override fun equals(other: Any?): Boolean {
        return other is ScreenHolder.Condition && other is FunctionAdapter && (FalseSupplier == other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return FalseSupplier.hashCode()
    }

}
