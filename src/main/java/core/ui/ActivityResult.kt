/*
 * Data holders for a request's callbacks and intent, and its result.
 */
package core.ui

import android.content.Intent

class ActivityResult {
    data class RequestData(val onSuccess: Any?, val onFailure: Any?, val intent: Any?)
    data class OnSuccessArgs(val resultCode: Int, val intent: Intent?)
}
