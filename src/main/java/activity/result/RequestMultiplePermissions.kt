/*
 * Asks for several runtime permissions at once and reports each as granted or not.
 * getSynchronousResult answers at once when nothing is asked or all are already granted. Otherwise
 * createIntent puts the names into an Intent, and parseResult pairs the names and grant codes that
 * come back.
 */
package activity.result

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

public class RequestMultiplePermissions :
    ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {
    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(
        context: ComponentActivity,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // Asking for nothing yields an empty map at once.
        if (input.isEmpty()) return SynchronousResult(emptyMap())

        val allGranted = input.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        if (allGranted) {
            val grantState = mutableMapOf<String, Boolean>().apply {
                input.forEach { permission -> put(permission, true) }
            }
            return SynchronousResult(grantState)
        }
        // If any permission is missing this returns null, giving no immediate result even for the
        // ones already granted.
        return null
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        // A cancelled or failed request, or one with no data, reports no permissions at all rather
        // than all denied.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()

        val responseGrantResults =
            intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        val responsePermissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")

        if (responseGrantResults == null || responsePermissions == null) return emptyMap()

        val grantedResults = responseGrantResults.map { result -> result == PackageManager.PERMISSION_GRANTED }
        val nonNullPermissions = responsePermissions.filterNotNull()

        // zip stops at the shorter array, so 3 names with 2 codes give a 2-entry map; a repeated
        // name keeps its last result.
        return nonNullPermissions.zip(grantedResults).toMap()
    }
}
