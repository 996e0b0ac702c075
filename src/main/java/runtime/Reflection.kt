/*
 * Holds the reflection factory: the full kotlin-reflect implementation when it can be loaded and
 * created, the basic ReflectionFactory otherwise.
 */
package runtime

import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.ReflectionFactory

object Reflection {
    @JvmField
    val factory: ReflectionFactory

    @JvmStatic
    fun getOrCreateKotlinClass(c: Class<*>): ClassReference = ClassReference(c)

    @JvmField
    val emptyKTypes: Array<h9.b_2> = emptyArray()

    init {
        var f: ReflectionFactory? = null
        try {
            f = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as ReflectionFactory
        } catch (e: ClassCastException) {
        } catch (e: ClassNotFoundException) {
        } catch (e: InstantiationException) {
        } catch (e: IllegalAccessException) {
        }

        // Each caught failure leaves f null, which selects the fallback.
        factory = f ?: ReflectionFactory()
    }

}
