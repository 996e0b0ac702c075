/*
 * Reads and writes typed values in one named SharedPreferences file, and each read falls back to
 * an entry in defaults. Every getter requires the key to have a default of the requested type and
 * throws AppException otherwise, so a key must be declared in defaults before it is read, even
 * when a value is already stored. Only the file named "core" starts with defaults; other files
 * start empty until defaults is assigned. Writes go through put, which picks the editor method
 * from the value's runtime class and commits with apply. The companion lazily builds two shared
 * instances, one for "core" and one named after the package.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log
import app.catholic.ui.AppException
import app.catholic.ui.StaticStorage
import core.io.SimpleJSON
import core.util.Date
import org.json.JSONArray
import org.json.JSONObject

class AppSettings(prefsName: String) {

    /**
     * Fallback value for each key; its runtime type also decides which getter may read the key, so
     * getInt("nightMode") returns the stored value or -1, while getBoolean("nightMode") throws.
     */
    var defaults: Map<String, Any> = emptyMap()
    val preferences: SharedPreferences
    /**
     * Off by default, so log writes nothing until a caller sets it.
     */
    var debugLogging: Boolean = false

    init {
        val context: Context = StaticStorage.context
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

        if (prefsName == "core") {
            // notificationChannelId's default includes the time this object is built, so it
            // differs for each new instance until a value is stored under that key; nightMode's -1
            // matches NightMode.DEFAULT.
            defaults = mapOf(
                *arrayOf<Pair<String, Any>>(
                    Pair("databaseVersion", "{}"),
                    Pair("lastTabSeen", -1),
                    Pair("nightMode", -1),
                    Pair("fcm", "{id:\"\", token:\"\"}"),
                    Pair("signatureSkuId", ""),
                    Pair("signatureSkuDetails", ""),
                    Pair("signaturePurchase", ""),
                    Pair("notificationChannelId", "my_channel_" + Date().epochMillis()),
                    Pair("notificationToneUri", Settings.System.DEFAULT_NOTIFICATION_URI.toString()),
                    Pair("notificationLightCode", 0),
                    Pair("notificationVibrateCode", 0),
                    Pair("notificationRegisteredChannel", false),
                    Pair("reviewFirstTimeRequest", 0),
                    Pair("reviewLastTimeShow", 0),
                    Pair("biometricEnabled", false),
                    Pair("biometricLastTime", 0),
                    Pair("mainClassName", ""),
                    Pair("mainInitialization", "")
                )
            )
        }
    }

    fun getBoolean(key: String): Boolean {
        // A missing default and a default of another type both end in the AppException below.
        val raw = this.defaults.get(key) as? Boolean
            ?: throw AppException(key + " não possui o valor default ou não é Boolean")

        val v = preferences.getBoolean(key, raw)
        log("Recuperou " + key + "=" + v)

        return v
    }

    /**
     * Picks the storage type from the default's type: an Int default is read through getInt,
     * anything else must be a Long default read with getLong, and the result is wrapped in Date.
     */
    val timeLastSync: Date get() {
        val rawInt = this.defaults.get("timeLastSync")

        if (rawInt is Int) {
            return Date(getInt("timeLastSync"))
        } else {
            val raw = this.defaults.get("timeLastSync") as? Long
                ?: throw AppException("timeLastSync" + " não possui o valor default ou não é Long")

            val v = preferences.getLong("timeLastSync", raw)
            log("Recuperou timeLastSync=" + v)

            return Date(v)
        }
    }

    fun getInt(key: String): Int {
        val raw = this.defaults.get(key) as? Int
            ?: throw AppException(key + " não possui o valor default ou não é Int")

        val v = this.preferences.getInt(key, raw)
        log("Recuperou " + key + "=" + v)

        return v
    }

    /**
     * Parses the stored string as a JSONArray when it starts with "[" and as a JSONObject
     * otherwise; a parse exception becomes AppException, and getString's own AppException for a
     * bad default is raised before the try.
     */
    fun getJson(key: String): SimpleJSON {
        val v = getString(key)
        val jsonObj = try {
            if (v.startsWith("[")) {
                SimpleJSON(JSONArray(v))
            } else {
                SimpleJSON(JSONObject(v))
            }
        } catch (e: Exception) {
            null
        }

        return jsonObj
            ?: throw AppException(key + " não é um json válido")
    }

    fun getString(key: String): String {
        val raw = this.defaults.get(key) as? String
            ?: throw AppException(key + " não possui o valor default ou não é String")

        val v = this.preferences.getString(key, raw)!!
        log("Recuperou " + key + "=" + v)

        return v
    }

    fun log(message: String) {
        if (this.debugLogging) {
            Log.d(AppSettings::class.java.name, message)
        }
    }

    /**
     * Rejects null, then writes one key; each branch calls apply, which updates the in-memory
     * values at once and writes to disk in the background.
     */
    fun put(value: Any?, key: String) {
        if (value == null) {
            throw AppException("tipo null não aceitável")
        } else {
            val editor = this.preferences.edit()
            log("Definiu " + key + "=" + value)

            // Because this matches on the class's simple name, only String, Int, Long, Float and
            // Boolean are stored; a Double, for example, reaches the else branch and throws.
            when (value::class.simpleName) {
                "String" -> {
                    editor.putString(key, value as String)
                    editor.apply()
                }
                "Int" -> {
                    editor.putInt(key, value as Int)
                    editor.apply()
                }
                "Long" -> {
                    editor.putLong(key, value as Long)
                    editor.apply()
                }
                "Float" -> {
                    editor.putFloat(key, value as Float)
                    editor.apply()
                }
                "Boolean" -> {
                    editor.putBoolean(key, value as Boolean)
                    editor.apply()
                }
                else -> throw AppException("tipo " + value::class.simpleName + " não aceitável")
            }
        }
    }

    /**
     * Writes entries one at a time, each with its own apply, so an unsupported value throws
     * partway through and the entries before it stay written.
     */
    fun putAll(values: Map<String, Any>) {
        for ((key, value) in values) {
            put(value, key)
        }
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so each instance is built once, on the first
         * access through core or instance.
         */
        val coreLazy: Lazy<AppSettings> = lazy(CoreSettingsFactory)
        val appLazy: Lazy<AppSettings> = lazy(AppSettingsFactory)

        /** The app's own settings file, and core's. */
        val instance: AppSettings get() = appLazy.value
        val core: AppSettings get() = coreLazy.value

        object CoreSettingsFactory : () -> AppSettings {
            override fun invoke(): AppSettings = AppSettings("core")
        }

        object AppSettingsFactory : () -> AppSettings {
            override fun invoke(): AppSettings {
                // Dots become hyphens, so a package named a.b.c uses a preferences file named
                // a-b-c.
                val packageName = StaticStorage.packageName
                return AppSettings(
                    packageName.replace(".", "-")
                )
            }
        }
    }
}
