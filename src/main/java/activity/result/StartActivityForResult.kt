/*
 * Passes a caller-built Intent through unchanged and wraps whatever comes back, result code and
 * data Intent, in an ActivityResult without reading it.
 */
package activity.result

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

public class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: ComponentActivity, input: Intent): Intent {
        return input
    }

    override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
