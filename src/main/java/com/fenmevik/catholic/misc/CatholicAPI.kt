package com.fenmevik.catholic.misc

import com.fenmevik.catholic.mvc.HomilyBD
import com.fenmevik.catholic.mvc.HomilyVO
import com.fenmevik.catholic.mvc.PrayerBD
import com.fenmevik.catholic.mvc.PrayerVO
import com.fenmevik.catholic.mvc.SaintDayVO
import com.fenmevik.catholic.mvc.SongBD
import com.fenmevik.catholic.mvc.SongVO
import app.catholic.ui.StaticStorage
import compression.GzipData
import core.client.Database
import core.io.SimpleXML
import core.io.XMLData
import core.mvc.ValueObject
import core.net.WebClient
import app.ui.AppSettings
import app.storage.FileHelper
import java.io.File

private const val API_URL = "https://cdn.app.example/"
private const val PROBE_URL = "https://www.google.com"
/** The system property that points the content server and the connectivity probe at another host. */
const val SERVER_PROPERTY = "catholic.server"
private const val DATABASE_PATH = "database.db.gz"
private const val HOMILY_PATH = "homily.xml.gz"

object CatholicAPI {
    /** Another content server, such as http://127.0.0.1:8080/, when SERVER_PROPERTY names one. */
    private val server: String? get() = System.getProperty(SERVER_PROPERTY)
    val baseUrl get() = server ?: API_URL
    /** The page whose answer tells that the network is up: the content server's root when it is pointed elsewhere. */
    val probeUrl get() = server ?: PROBE_URL

    val saintImages = SaintImageFetcher()

    object Sync {
        fun syncDatabase(): Boolean {
            println("chegou aqui 1")
            val compressedDbFile = File(
                StaticStorage.context.cacheDir.toString() + "/database.db.gz")
            FileHelper.prepare(compressedDbFile)
            compressedDbFile.deleteOnExit()

            // -------------------------------------------------------------------------
            // FIRST STEP: DOWNLOAD THE DATABASE FILE
            // -------------------------------------------------------------------------
            val etag = AppSettings.instance.getString("databaseEtag")

            //send the request
            val client = WebClient(baseUrl + DATABASE_PATH).apply {
                followRedirects = true
                // With no stored etag the header is omitted and the full file is requested.
                requestHeaders.putAll(if (etag.isNotEmpty()) mapOf("If-None-Match" to etag) else emptyMap())
                timeoutSeconds = 10
            }
            client.configureRetry(3, 5)
            // downloadFile and toFile report success as a Boolean. takeIf turns false into null, so a
            // failed download or extraction yields a null result.
            val result: DownloadFile? = client.downloader
                .downloadFile(compressedDbFile)
                .takeIf { it }
                ?.let {
                    // EXTRACTS THE DATABASE FILE
                    val dbFile = File(StaticStorage.context.cacheDir
                        .toString() + "/database.db")
                    FileHelper.prepare(dbFile)
                    dbFile.deleteOnExit()
                    GzipData(compressedDbFile)
                        .decompress
                        .toFile(dbFile)
                        .takeIf { it }
                        ?.let {
                            // The compressed copy is removed only once extraction succeeded.
                            compressedDbFile.delete()
                            // A missing Etag header is stored as an empty string, and an empty
                            // etag sends no If-None-Match on the next sync.
                            DownloadFile(dbFile, client.getResponseHeader("Etag") ?: "")
                        }
                }

            if (result == null) {
                return false
            }
            println("chegou aqui 2")

            // -------------------------------------------------------------------------
            // SECOND STEP: BACK UP THE FAVORITE ITEMS BEFORE REPLACING THE DATABASE.
            // -------------------------------------------------------------------------
            val restoreList = try {
                // Favorites must be read from the current tables before the import replaces them.
                buildRestoreList()
            } catch (e: Exception) {
                // On any failure the sync still goes ahead, with nothing to restore.
                RestoreList(emptyList(), emptyList(), emptyList())
            }

            // -------------------------------------------------------------------------
            // THIRD STEP: IMPORT THE DATABASE FILE
            // -------------------------------------------------------------------------
            println("chegou aqui 3")
            //import the prepared database
            if (Database.instance().importDatabase(result.file)) {
                // From here the extracted file is deleted and favorites are restored under a
                // rebuild config. The new etag is saved only after all restore steps ran, and the
                // default config is set last.
                println("chegou aqui 4")

                // -------------------------------------------------------------------------
                // FOURTH STEP: RESTORE THE FAVORITE ITEMS
                // -------------------------------------------------------------------------
                //delete the database file
                result.file.delete()

                //set up the imported database again
                Database.setup(Database.Config().apply { rebuild = true })
                //restore the pray list
                restoreList.prayers.takeIf { it.isNotEmpty() }
                    ?.let { ids ->
                        PrayerBD(PrayerVO().apply { put(0, "isFavorite") })
                            .table
                            .update(ValueObject())
                        // Builds id = a OR id = b and so on. Each id appends an OR, so ids [3, 7]
                        // give 3 OR 7 OR, and the trailing OR is dropped just below.
                        val condition = Database.Condition().apply {
                            for (id in ids) {
                                equal(id, "id")
                                add(Database.Conjunction.OR)
                            }
                            // Removes the OR left after the last id; the guard keeps removeAt off
                            // an empty list.
                            parts.takeIf { it.isNotEmpty() }?.removeAt(parts.lastIndex)
                        }
                        PrayerBD(PrayerVO().apply { put(1, "isFavorite") })
                            .table
                            .update(condition)
                    }
                //restore the song list
                restoreList.songs.takeIf { it.isNotEmpty() }
                    ?.let { ids ->
                        SongBD(SongVO().apply { put(0, "isFavorite") })
                            .table
                            .update(ValueObject())
                        // Same OR chain as for prayers, with the trailing OR removed below.
                        val condition = Database.Condition().apply {
                            for (id in ids) {
                                equal(id, "id")
                                add(Database.Conjunction.OR)
                            }
                            parts.takeIf { it.isNotEmpty() }?.removeAt(parts.lastIndex)
                        }
                        SongBD(SongVO().apply { put(1, "isFavorite") })
                            .table
                            .update(condition)
                    }
                //restore the homilies for those that were downloaded
                restoreList.homilies.takeIf { it.isNotEmpty() }
                    ?.let { it.forEach { HomilyBD(it).persist() } }
                //fetch latest homily
                fetchLatestHomily()
                //save the etag
                AppSettings.instance.put(result.etag, "databaseEtag")
                //set up the database again with the default configuration
                Database.setup(Database.Config())

                return true
            }
            // When the import fails, the stored etag is left unchanged, so the next sync downloads
            // again.
            return false
        }

        fun buildRestoreList(): RestoreList {
            val prayers = mutableListOf<Int>().also {
                for (prayer in PrayerBD(PrayerVO().apply { put(1, "isFavorite") }).findAll()) it.add(prayer.getRequiredInt("id"))
            }
            val songs = mutableListOf<Int>().also {
                for (song in SongBD(SongVO().apply { put(1, "isFavorite") }).findAll()) it.add(song.getRequiredInt("id"))
            }
            val homilies = mutableListOf<HomilyVO>().also {
                // Each homily is kept as a new HomilyVO filled by mergeFrom, not as the instance
                // findAll returned.
                for (homilyVO in HomilyBD(HomilyVO()).findAll()) it.add(HomilyVO().also { copy -> copy.mergeFrom(homilyVO) })
            }
            return RestoreList(homilies, prayers, songs)
        }

        /** Returns the latest stored homily, or downloads, stores and returns the newest one  */
        fun fetchLatestHomily(): HomilyVO? {
            //first check if there's any downloaded homily
            val homilyBD = HomilyBD(HomilyVO())
            val order = Database.Order().apply { add("time", Database.Direction.DESC) }
            // Takes the newest homily by time. It is returned only if its status is valid;
            // otherwise a fresh one is downloaded.
            var homilyVO: HomilyVO? = homilyBD
                .select(order = order, limit = 1, page = 1)
                .rows
                .firstOrNull()
                ?.takeIf { it.status().isValid() }
                ?.let { HomilyVO().also { copy -> copy.mergeFrom(it) } }
            if (homilyVO != null) return homilyVO

            //send the request
            val client = WebClient(baseUrl + HOMILY_PATH).apply { timeoutSeconds = 10 }
            client.configureRetry(1, 1)
            // A failed download or decompression returns null before anything is stored.
            val data = client.downloader
                .fetchBytes()
                ?.let { GzipData(it).decompress.toBytes() }
                ?.let { DownloadData(it, client.getResponseHeader("Etag") ?: "") }
                ?: return null

            //parse the response
            val xmlData = XMLData(String(data.bytes, Charsets.UTF_8), false)
            // Unparseable XML returns null and nothing is persisted.
            val xml = try {
                SimpleXML(xmlData)
            } catch (ignore: Exception) {
                null
            } ?: return null

            // Only these six fields are read from the XML.
            val newVO = HomilyVO().apply {
                putAll(mapOf(
                    "day" to xml.evaluateInt("day"),
                    "month" to xml.evaluateInt("month"),
                    "year" to xml.evaluateInt("year"),
                    "title" to xml.evaluateString("title"),
                    "content" to xml.evaluateString("content"),
                    "youtubeId" to xml.evaluateString("youtubeId")
                ))
            }
            val newBD = HomilyBD(newVO)
            if (newBD.persist()) {
                // homilyEtag is saved only after the homily was persisted.
                AppSettings.instance.put(data.etag, "homilyEtag")
                // Stays null if the persisted VO's status is not valid.
                homilyVO = newBD.record
                    .takeIf { it.status().isValid() }
                    ?.let { HomilyVO().also { copy -> copy.mergeFrom(it) } }
            }

            return homilyVO
        }

        /** A list encapsulating the data that was backed up prior to the database sync.  */
        data class RestoreList(val homilies: List<HomilyVO>, val prayers: List<Int>, val songs: List<Int>)
        data class DownloadFile(val file: File, val etag: String)
        // Arrays in a data class compare by reference, so equals and hashCode are overridden to
        // compare the bytes by content and stay consistent with each other.
        data class DownloadData(val bytes: ByteArray, val etag: String) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as DownloadData

                if (!bytes.contentEquals(other.bytes)) return false
                if (etag != other.etag) return false

                return true
            }

            override fun hashCode(): Int {
                var result = bytes.contentHashCode()
                result = 31 * result + etag.hashCode()
                return result
            }
        }
    }

    class SaintImageFetcher internal constructor() {
        /** Fetches the image for the given saint  */
        fun fetchSaintImage(saintDayVO: SaintDayVO): ByteArray? {
            // For saint id 42 this requests baseUrl + "images/saint/42.png".
            return WebClient(String.format("%simages/saint/%d.png", baseUrl, saintDayVO.getInt("id")))
                .downloader.fetchBytes()
        }
    }
}
