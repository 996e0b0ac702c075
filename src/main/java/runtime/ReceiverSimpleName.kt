/*
 * A property reference that serves as its own reflected form; invoking it returns the simple name
 * of a held object's class.
 */
package runtime

import functions.NoArgFunction
import kotlin.jvm.internal.PropertyReference
import kotlinx.coroutines.internal.`LockFreeLinkedListNode$b`

open class ReceiverSimpleName(receiver: Any?) : PropertyReference(receiver), NoArgFunction<String> {
    final override fun computeReflected(): h9.a_2 = this

    final override fun invoke(): String = (this as `LockFreeLinkedListNode$b`).s.javaClass.simpleName
}
