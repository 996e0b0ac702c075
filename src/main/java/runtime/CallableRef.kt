/*
 * Base for serializable callable references; subclasses compute the reflected form, which is
 * cached in a transient field and so dropped on serialization.
 */
package runtime

import c9.c_2
import java.io.Serializable
import kotlin.jvm.internal.PackageReference

abstract class CallableRef(
    @JvmField val receiver: Any?,
    @JvmField val owner: Class<*>?,
    @JvmField val name: String,
    @JvmField val signature: String,
    @JvmField val isTopLevel: Boolean
) : h9.a_2, Serializable {
    object NoReceiver : Serializable

    @Transient
    @JvmField
    var reflected: h9.a_2? = null

    fun declarationContainer(): c_2? {
        val owner = this.owner
        // No owner gives null; a top-level owner maps to a package reference, any other to a class
        // reference.
        return if (owner == null) {
            null
        } else if (isTopLevel) {
            PackageReference(owner)
        } else {
            Reflection.getOrCreateKotlinClass(owner)
        }
    }

    abstract fun computeReflected(): h9.a_2
}
