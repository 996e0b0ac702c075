/*
 * Defines a typed contract: createIntent turns an input into the Intent to launch, and parseResult
 * turns the returned Intent and result code into the output.
 */
package activity.result

import android.content.Intent
import androidx.activity.ComponentActivity

abstract class ActivityResultContract<I, O> {
    /**
     * Returns null by default, so a subclass gives an immediate result only by overriding this.
     */
    open fun getSynchronousResult(context: ComponentActivity, input: I): SynchronousResult<O>? {
        return null
    }

    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    class SynchronousResult<T> internal constructor(value: T) {
        val value: T = value
    }
}
