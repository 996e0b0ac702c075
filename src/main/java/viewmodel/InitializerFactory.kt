/*
 * Creates view models by matching the requested class against its initializers and running the
 * matching one with the supplied extras.
 */
package viewmodel

import androidx.lifecycle.i0_2
import androidx.lifecycle.k0_2

class InitializerFactory(
    @JvmField vararg val initializers: Initializer<*>
) : k0_2.b_2 {
    /**
     * Creation without extras is always refused.
     */
    override fun <T : i0_2> a(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method."
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : i0_2> b(modelClass: Class<T>,
                              extras: MutableExtras): T {
        var viewModel: i0_2? = null
        // The loop does not stop at a match, so with duplicate classes the last initializer wins;
        // no match at all fails requireNotNull.
        for (initializer in initializers) {
            if (initializer.viewModelClass == modelClass) {
                viewModel = initializer.initializer.invoke(extras) as? i0_2
            }
        }
        requireNotNull(viewModel) {
            "No initializer set for given class ${modelClass.name}"
        }
        return viewModel as T
    }
}
