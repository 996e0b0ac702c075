@file:JvmName("ActivityLookup")

package navigation.backstack

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/** The activity as the AppCompat (and so Component) activity that the screens run in, or null. */
fun Activity.toComponentActivity(): AppCompatActivity? = this as? AppCompatActivity
