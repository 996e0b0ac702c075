/*
 * Pairs a view-model class with a creator function from Extras, taken from one shared static
 * instance.
 */
package viewmodel

import androidx.lifecycle.`c0_2$d`
import androidx.lifecycle.i0_2
import functions.OneArgFunction

class Initializer<T : i0_2>(
    @JvmField val viewModelClass: Class<T>
) {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val initializer: OneArgFunction<Extras, T> = `c0_2$d`.s as OneArgFunction<Extras, T>
}
