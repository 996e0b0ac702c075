/*
 * Groups the app's screen controllers into one Tabs holder, and the nested classes reach each
 * other through the shared Tabs.instance. Several controllers load one value object by primary key
 * through a BD class and keep it in a field. The list screens build SQL-like conditions with
 * Database.Condition and Database.Order, hand the rows to a RecyclerAdapter, and bind each row in
 * an onDrawListener. DailyTab assembles three daily cards from today's liturgy, homily and saint
 * day, and it starts background tasks either for a first-run download or for a homily fetch.
 * AppStartup and SettingsSummary read AppSettings to size text, to sync the database when the last
 * sync is over an hour old, and to move the notification topic subscription. Views are found
 * through StaticStorage.root or the current fragment's view.
 */
package app.catholic.ui

import android.graphics.Bitmap
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import video.VideoPlayer
import app.catholic.ui.AppException
import app.catholic.ui.StaticStorage
import app.listeners.ActionClickListener
import app.task.BackgroundTask
import app.task.WorkerHandlers
import app.text.StringNormalizer
import app.ui.AppSettings
import app.ui.ItemViewHolder
import app.ui.LoadingState
import app.util.EnumValues
import com.fenmevik.catholic.misc.ViewInflater
import com.fenmevik.catholic.misc.HtmlText
import com.fenmevik.catholic.R
import com.fenmevik.catholic.misc.CatholicAPI
import com.fenmevik.catholic.misc.ImageViewBitmapSetter
import com.fenmevik.catholic.misc.SaintBitmapLoader
import com.fenmevik.catholic.mvc.HomilyBD
import com.fenmevik.catholic.mvc.HomilyVO
import com.fenmevik.catholic.mvc.LiturgyBD
import com.fenmevik.catholic.mvc.LiturgyVO
import com.fenmevik.catholic.mvc.PrayerBD
import com.fenmevik.catholic.mvc.PrayerCategoryBD
import com.fenmevik.catholic.mvc.PrayerCategoryVO
import com.fenmevik.catholic.mvc.PrayerVO
import com.fenmevik.catholic.mvc.SaintDayBD
import com.fenmevik.catholic.mvc.SaintDayVO
import com.fenmevik.catholic.mvc.SongBD
import com.fenmevik.catholic.mvc.SongCategoryBD
import com.fenmevik.catholic.mvc.SongCategoryVO
import com.fenmevik.catholic.mvc.SongVO
import core.client.Database
import core.client.FirebaseMessaging
import core.media.Image
import core.mvc.ValueObject
import core.net.WebClient
import core.ui.Dialog
import core.ui.Menu
import core.ui.Navigation
import core.ui.adapter.PagerAdapter
import core.ui.adapter.RecyclerAdapter
import core.util.Date
import kotlin.jvm.internal.Ref
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Holds exactly one instance of each controller. Building Tabs builds every field, and
 * LiturgyWeeks runs buildWeeks in its initializer, so the first access to Tabs.instance already
 * reads the current date and a string resource.
 */
class Tabs {
    val dailyTab = DailyTab()
    @JvmField
    val homilyTab = HomilyTab()
    val homilyListTab = HomilyListTab()
    @JvmField
    val saintTab = SaintTab()
    val saintSearch = SaintSearch()
    val liturgyWeeks = LiturgyWeeks()
    @JvmField
    val liturgyTab = LiturgyTab()
    val prayerSearch = PrayerSearch()
    @JvmField
    val prayerCategoryTab = PrayerCategoryTab()
    @JvmField
    val prayerTab = PrayerTab()
    val songSearch = SongSearch()
    val songCategoryTab = SongCategoryTab()
    val songTab = SongTab()
    val menuTab = MenuTab()
    val settings = SettingsSummary()
    @JvmField
    val startup = AppStartup()

    /**
     * Created once, when the companion is initialized. The nested classes use this object to reach
     * their siblings, for example PrayerTab filling instance.prayerCategoryTab and SaintTab
     * calling instance.startup, so all tabs share its state.
     */
    companion object {
        @JvmField
        val instance: Tabs = Tabs()
    }

    /**
     * Draws the three daily cards and decides at start whether to show local data or to download
     * the database first.
     */
    class DailyTab {
        /**
         * Replaces every child of viewGroup1 with one inflated card for each entry of
         * buildItems(). Afterwards it starts a homily fetch if the homily card still shows the
         * unavailable text. It returns without doing anything if viewGroup1 is missing or is not a
         * ViewGroup.
         */
        fun showItems() {
            val root = StaticStorage.root
            val group = root.findViewById<View>(R.id.viewGroup1) as? ViewGroup ?: return
            group.removeAllViews()
            for (item in buildItems()) {
                // A card whose layout throws while inflating is skipped through continue, so fewer
                // than three cards can appear.
                val view = try {
                    ViewInflater.inflateInto(group, R.layout.component_dailyview_item)
                } catch (e: Exception) {
                    null
                } ?: continue
                val holder = ItemViewHolder(view)
                // The image and title entries hold resource ids, and the title is resolved to text
                // here. The subtitle is already a plain string, taken either from a record title
                // or from the unavailable text.
                holder.requireImageView().setImageResource(item.getRequiredInt("image"))
                holder.requireTextView(R.id.textView1).text = androidx.activity.ResourceTexts.getResourceString(item.getRequiredInt("title"))
                holder.requireTextView(R.id.textView2).text = item.getRequiredString("subtitle")
                // The whole item map becomes the listener's argument, so its action entry decides
                // what a tap opens: a single record when one was found, or the list otherwise.
                view.setOnClickListener(ActionClickListener(item))
            }
            // Homily not available yet: check the connection and try to fetch it
            if (buildItems()[1].getRequiredString("subtitle") == androidx.activity.ResourceTexts.getResourceString(R.string.dailySubtitleUnvailable)) {
                // The check above reads a freshly built list, in which index 1 is the homily card,
                // so reordering buildItems would make it test a different card. The task's stop
                // listener receives this DailyTab.
                BackgroundTask().apply {
                    resultListener = FetchLatestHomilyTask
                    stopListener = ShowDailyItemsHandler(this@DailyTab)
                }.start()
            }
        }

        /**
         * When isFirstRun is false, it clears the menu and draws the cards. If drawing throws, it
         * sets isFirstRun to true, clears databaseEtag and calls itself once more. That second
         * call takes the download branch, so a failing read inside showItems leads to exactly one
         * recursive call. When isFirstRun is true, it starts the download task with a loading
         * dialog as the start listener and DownloadDoneHandler as the stop listener.
         */
        fun ensureFirstRun() {
            val settings = AppSettings.instance
            if (!settings.getBoolean("isFirstRun")) {
                Menu.setVisibleItems(emptyMap())
                try {
                    showItems()
                } catch (e: Exception) {
                    settings.put(true, "isFirstRun")
                    settings.put("", "databaseEtag")
                    return ensureFirstRun()
                }
                // This is reached only after showItems has returned normally. The sync check is
                // posted to the core handler instead of running inline.
                WorkerHandlers.coreHandler().post(SyncIfDueRunnable())
            } else if (!LoadingState.active)
                // No task starts while LoadingState.active is true, so repeated calls during an
                // active load start nothing new.
                BackgroundTask().apply {
                    startListener = ShowLoadingDialogAction()
                    resultListener = DownloadDatabaseAction()
                    stopListener = DownloadDoneHandler(this@DailyTab)
                }.start()
        }

        /**
         * Looks up the record for each daily card. Each function returns null when no row matches.
         */
        object DailyFetcher {

            @JvmStatic
            fun fetchLiturgy(): LiturgyVO? {
                val date = Date()
                val filter = LiturgyVO()
                // The month is stored as monthOfYear() minus 1. If Date reports month 3, the
                // filter asks for month 2, together with today's day and year.
                filter.putAll(
                    mapOf(
                        "day" to date.dayOfMonth(),
                        "month" to date.monthOfYear() - 1,
                        "year" to date.year()
                    )
                )
                // Only the first match from findAll is used, and it is merged into a new
                // LiturgyVO.
                val record = LiturgyBD(filter).findAll().firstOrNull() ?: return null
                return LiturgyVO().apply { mergeFrom(record) }
            }

            @JvmStatic
            fun fetchHomily(): HomilyVO? {
                val bd = HomilyBD(HomilyVO())
                val order = Database.Order()
                order.add("time", Database.Direction.DESC)
                // Takes only the newest homily by time (descending, limit 1, page 1) and returns
                // it only when its time falls today. If the newest homily is from yesterday, the
                // result is null and older rows are never checked.
                val record = bd.select(order = order, limit = 1, page = 1).rows.firstOrNull() ?: return null
                var homily: HomilyVO? = null
                if (record.getRequiredTime().isToday()) {
                    homily = HomilyVO().apply { mergeFrom(record) }
                }
                return homily
            }

            @JvmStatic
            fun fetchSaintDay(): SaintDayVO? {
                val date = Date()
                val filter = SaintDayVO()
                // Unlike fetchLiturgy, this filter has no year, so a saint day stored for today's
                // day and month matches whatever year it carries. The month again uses
                // monthOfYear() minus 1.
                filter.putAll(
                    mapOf(
                        "day" to date.dayOfMonth(),
                        "month" to date.monthOfYear() - 1
                    )
                )
                val record = SaintDayBD(filter).findAll().firstOrNull() ?: return null
                return SaintDayVO().apply { mergeFrom(record) }
            }
        }

        /**
         * Every card starts with the unavailable subtitle and an action that opens a list. When
         * the matching fetch returns a record, both are replaced by the record's title and an
         * action that opens that record. The list order is liturgy, homily, saint, and showItems
         * relies on the homily being at index 1.
         */
        fun buildItems(): List<ValueObject> {
            val liturgyItem = ValueObject().apply {
                putAll(
                    mapOf(
                        "image" to R.drawable.ic_liturgy,
                        "title" to R.string.dailyLiturgy,
                        "subtitle" to androidx.activity.ResourceTexts.getResourceString(R.string.dailySubtitleUnvailable),
                        "action" to OpenLiturgyListAction
                    )
                )
                DailyFetcher.fetchLiturgy()?.also { record ->
                    putAll(
                        mapOf(
                            "subtitle" to record.getRequiredString("title"),
                            "action" to OpenLiturgyAction(record)
                        )
                    )
                }
            }
            val homilyItem = ValueObject().apply {
                putAll(
                    mapOf(
                        "image" to R.drawable.ic_homily,
                        "title" to R.string.dailyHomily,
                        "subtitle" to androidx.activity.ResourceTexts.getResourceString(R.string.dailySubtitleUnvailable),
                        "action" to OpenHomilyListAction
                    )
                )
                DailyFetcher.fetchHomily()?.also { record ->
                    putAll(
                        mapOf(
                            "subtitle" to record.getRequiredString("title"),
                            "action" to OpenHomilyAction(record)
                        )
                    )
                }
            }
            val saintItem = ValueObject().apply {
                putAll(
                    mapOf(
                        "image" to R.drawable.ic_saint,
                        "title" to R.string.dailySaint,
                        "subtitle" to androidx.activity.ResourceTexts.getResourceString(R.string.dailySubtitleUnvailable),
                        "action" to OpenSaintListAction
                    )
                )
                DailyFetcher.fetchSaintDay()?.also { record ->
                    putAll(
                        mapOf(
                            "subtitle" to record.getRequiredString("title"),
                            "action" to OpenSaintDayAction(record)
                        )
                    )
                }
            }
            return listOf(liturgyItem, homilyItem, saintItem)
        }
    }

    class HomilyListTab

    /**
     * Exposes the selected homily through TabRoles.ArticleHolder: select(id) goes to loadHomily,
     * and article reads the homily field.
     */
    class HomilyTab : TabRoles.ArticleHolder {
        var homily: HomilyVO? = null
        override val article get() = homily

        override fun select(id: Int) = loadHomily(id)

        fun loadHomily(id: Int) {
            // The field is cleared first, so an id with no row leaves homily null rather than
            // keeping the previous one.
            homily = null
            val bd = HomilyBD(HomilyVO().apply {
                put(id, "id")
            })
            if (bd.loadByPrimaryKey()) {
                homily = HomilyVO().apply { mergeFrom(bd.record) }
            }
        }

        companion object {
            @JvmStatic
            fun openTab() {
                // Navigates from R.id.tabDaily through two segues. HomilyTab, LiturgyTab and
                // SaintTab pass the same first and third ids and differ only in the second one.
                Navigation.navigateToRoots(R.id.tabDaily, R.id.segue2, R.id.segue1)
            }
        }
    }

    /**
     * Offers one entry for each month of the current year up to the current month, plus an
     * upcoming entry. It lists the liturgies whose time falls inside the selected entry.
     */
    class LiturgyWeeks : TabRoles.SelectionController {
        /**
         * Starts at the last entry, which is the upcoming range from today to a year ahead. The
         * list is built only once, when Tabs is constructed, and selected replaces header
         * directly.
         */
        var header: ValueObject = buildWeeks().last()
        override var selected
            get() = header
            set(value) { header = value }

        override fun refresh() = render()

        /**
         * Example: when the current month is 3, the list holds entries for months 1, 2 and 3
         * followed by the upcoming entry, four in all. Each month entry stores its title and the
         * epoch seconds of the month's beginning and ending, as returned by rangeFor(MONTHS).
         */
        fun buildWeeks(): ArrayList<ValueObject> {
            val list = ArrayList<ValueObject>()
            val year = Date().year()
            IntRange(1, Date().monthOfYear()).forEach { month ->
                val rawDate = "01/$month/$year"
                // The date is parsed strictly (isLenient false) with a US-locale pattern. If
                // parsing throws or yields null, the current date is used instead, so that entry
                // then describes the current month. The title is the month name in
                // LocaleConfig.brLocale with its first letter capitalized.
                val localTime = try {
                    val pattern: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    pattern.isLenient = false
                    pattern.parse(rawDate)
                        ?.let { Date(it.time) }
                } catch (e: Exception) {
                    null
                } ?: Date()
                val title = localTime.format("MMMM", LocaleConfig.brLocale).capitalize(Locale.ROOT)
                val range = localTime.rangeFor(Date.Units.MONTHS)
                list.add(ValueObject().apply {
                    putAll(
                        mapOf(
                            "title" to title,
                            "beginning" to range.beginning.epochSeconds(),
                            "ending" to range.ending.epochSeconds()
                        )
                    )
                })
            }
            // The upcoming entry begins at the start of today and ends one year after the current
            // moment, so its range overlaps the current month's entry.
            list.add(ValueObject().apply {
                putAll(
                    mapOf(
                        "title" to androidx.activity.ResourceTexts.getResourceString(R.string.liturgyNext),
                        "beginning" to Date().rangeFor(Date.Units.DAYS).beginning.epochSeconds(),
                        "ending" to Date().plus(1, Date.Units.YEARS).epochSeconds()
                    )
                )
            })
            return list
        }

        /**
         * Shows the selected entry's title, sets the header tap to FavoritesDialogListener, hides
         * the menu items, and fills the list with the matching liturgies in ascending time order.
         */
        fun render() {
            val root = StaticStorage.root
            (root.findViewById<View>(R.id.textView1) as? TextView)?.text = header.getRequiredString("title")
            root.findViewById<View>(R.id.viewGroup1)?.setOnClickListener(FavoritesDialogListener(this))
            Menu.setVisibleItems(emptyMap())
            val adapter = RecyclerAdapter()
            val condition = Database.Condition()
            val clauses = condition.parts
            // The range is half-open. With beginning 100 and ending 200, a liturgy at time 100 is
            // listed and one at 200 is not. Each bound is written as a quoted literal with any
            // single quote doubled, and an AND joins the two raw clauses.
            clauses.add(
                "time" + Database.Signal.GREATER_THAN_OR_EQUAL + "'" +
                    header.getRequiredInt("beginning").toString().replace("'", "''") + "'"
            )
            condition.add(Database.Conjunction.AND)
            clauses.add(
                "time" + Database.Signal.LESS_THAN + "'" +
                    header.getRequiredInt("ending").toString().replace("'", "''") + "'"
            )
            val bd = LiturgyBD(LiturgyVO())
            val order = Database.Order()
            order.add("time", Database.Direction.ASC)
            adapter.addItems(bd.select(condition, order).rows)
            adapter.layoutResId = R.layout.component_genericlist_item
            adapter.onDrawListener = BindLiturgyRowLambda
            adapter.setupRecyclerView()
        }
    }

    /**
     * Holds the liturgy being read and the ReadingPart currently shown. The role's loadDate(id) is
     * routed to loadLiturgy.
     */
    class LiturgyTab : TabRoles.LiturgyController {
        @JvmField
        var current: LiturgyVO? = null
        override var reading = ReadingPart.FIRST_READING
        override val liturgy get() = current

        override fun loadDate(id: Int) = loadLiturgy(id)

        /**
         * Unlike loadHomily, current is not cleared before the lookup, so an id with no row keeps
         * the liturgy loaded before.
         */
        fun loadLiturgy(id: Int) {
            val bd = LiturgyBD(
                LiturgyVO().apply {
                    put(id, "id")
                }
            )
            if (bd.loadByPrimaryKey()) {
                current = LiturgyVO().apply { mergeFrom(bd.record) }
            }
        }

        companion object {
            @JvmStatic
            fun openTab() {
                Navigation.navigateToRoots(R.id.tabDaily, R.id.segue1, R.id.segue1)
            }
        }

        /**
         * key and label are looked up by ordinal in lists ordered like the constants. A new
         * constant needs an entry at the same position in both lists, or the lookup throws
         * IndexOutOfBoundsException. For example, GOSPEL has ordinal 3 and maps to the key gospel
         * and the gospel string.
         */
        enum class ReadingPart {
            FIRST_READING,
            PSALM,
            SECOND_READING,
            GOSPEL;

            /**
             * Reads the field named by key from the given liturgy and passes it through
             * HtmlText.plainText.
             */
            fun readText(at: LiturgyVO): String {
                return HtmlText.plainText(at.getRequiredString(key))
            }

            val key: String
                get() = listOf(
                    "firstReading",
                    "psalm",
                    "secondReading",
                    "gospel"
                )[ordinal]

            val label: String
                get() = androidx.activity.ResourceTexts.getResourceString(
                    listOf(
                        R.string.firstReading,
                        R.string.psalm,
                        R.string.secondReading,
                        R.string.gospel
                    )[ordinal]
                )
        }
    }

    class MenuTab

    /**
     * Holds helpers that read AppSettings: text sizing for detail views and the database sync that
     * runs when the last sync is over an hour old.
     */
    class AppStartup {
        fun applyFontSize(textViewHeading: TextView, textViewText: TextView) {
            val sizeId = AppSettings.instance.getInt("fontSizeId")
            // fontSizeId counts from 1 (1..4) and an ordinal from 0, so the match adds 1; first
            // throws NoSuchElementException when no value matches the stored fontSizeId.
            val size = EnumValues.values(4).first { EnumValues.ordinal(it) + 1 == sizeId }
            val sizeValue = FontSizes.fontSizeValue(size).toFloat()
            // The heading is set 2sp larger than the body. If fontSizeValue returns 16, the body
            // gets 16sp and the heading 18sp.
            textViewHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeValue + 2.0f)
            textViewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeValue)
        }

        /**
         * Syncs only when the app is past its first run, the last sync is more than one hour old,
         * and the hour of day is above 5, that is from 6 onward. At 05:40 nothing happens. At
         * 06:10 with a last sync two hours ago, the probe runs. Connectivity is judged by a HEAD
         * request to CatholicAPI.probeUrl with a 5-second timeout, and any response headers count
         * as online. The homily fetch runs before syncDatabase, and an exception from either is
         * printed and not rethrown.
         */
        fun syncIfDue() {
            val settings = AppSettings.instance
            if (!settings.getBoolean("isFirstRun") && !Date(settings.getInt("timeLastSync")).isWithin(1, Date.Units.HOURS)) {
                if (Date().hourOfDay() > 5) {
                    // Probe connectivity before syncing
                    val client = WebClient(CatholicAPI.probeUrl)
                    client.timeoutSeconds = 5
                    client.method = WebClient.METHOD_HEAD
                    // downloader.run() is called directly, so the probe runs on whichever thread
                    // called syncIfDue.
                    client.downloader.run()
                    if (client.responseHeaders.isNotEmpty()) {
                        try {
                            CatholicAPI.Sync.apply {
                                fetchLatestHomily()
                                syncDatabase()
                            }
                            // timeLastSync is written only when the sync above did not throw, so a
                            // failed sync is tried again on the next run.
                            settings.put(Date().epochSeconds(), "timeLastSync")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    class SettingsSummary {
        /**
         * Builds the explanation from the number of hours since timeLastSync. For example, 5 hours
         * puts the hour-quantity string for 5 into settingsDatabaseUpdateExplanation.
         */
        val summary: String
            get() {
                val hours = Date.unitsSinceNow(AppSettings.instance.timeLastSync, Date.Units.HOURS)
                // Counts under 24 hours use the hour-quantity string. Otherwise the
                // day-quantity string gets a count recomputed in days.
                val description = if (hours < 24) {
                    androidx.activity.ResourceTexts.getQuantityString(R.string.settingsDatabaseUpdateHourQuantity, hours)
                } else androidx.activity.ResourceTexts.getQuantityString(
                    R.string.settingsDatabaseUpdateDayQuantity,
                    Date.unitsSinceNow(AppSettings.instance.timeLastSync, Date.Units.DAYS)
                )
                return androidx.activity.ResourceTexts.getFormattedResourceString(R.string.settingsDatabaseUpdateExplanation, description)
            }

        /**
         * Both hours are read before the task starts and are captured by the listeners. The result
         * listener only probes connectivity and throws AppException when no headers come back. The
         * stop listener acts only when the task ended without an error.
         */
        fun applyNotifications() {
            val settings = AppSettings.instance
            val notificationHourSubscribed = settings.getInt("notificationHourSubscribed")
            val notificationHour = settings.getInt("notificationHour")
            BackgroundTask().apply {
                resultListener = {
                    val client = WebClient(CatholicAPI.probeUrl)
                    client.timeoutSeconds = 5
                    client.method = WebClient.METHOD_HEAD
                    client.downloader.run()
                    if (client.responseHeaders.isEmpty()) throw AppException(R.string.coreErrorInternetUnavailable)
                }
                // Example: with 7 subscribed and 9 current, this unsubscribes from
                // notificationHour7 through Firebase's own instance. It logs through the app's
                // FirebaseMessaging wrapper and subscribes to notificationHour9 only if
                // notificationEnabled is true. It then stores 9 as subscribed, even when
                // notifications are disabled, so a later call unsubscribes from hour 9.
                stopListener = {
                    if (it.task.error == null) {
                        val oldTopic = "notificationHour$notificationHourSubscribed"
                        val currentTopic = "notificationHour$notificationHour"
                        com.google.firebase.messaging.FirebaseMessaging.getInstance().unsubscribeFromTopic(oldTopic)
                        FirebaseMessaging.log("Removeu a assinatura do t\u00f3pico $oldTopic")
                        if (AppSettings.instance.getBoolean("notificationEnabled")) {
                            FirebaseMessaging.Topics.subscribe(currentTopic)
                        }
                        AppSettings.instance.put(notificationHour, "notificationHourSubscribed")
                    }
                }
            }.start()
        }

        fun applyKeepScreenOn() {
            // The flag follows the setting, so turning it off lets the screen sleep again.
            StaticStorage.root.keepScreenOn = AppSettings.instance.getBoolean("keepScreenOn")
        }
    }

    /**
     * Holds the saint day shown in the saint pager and builds its pages.
     */
    class SaintTab {
        @JvmField
        var saint: SaintDayVO? = null

        /**
         * The field is cleared first, so an id with no row leaves saint null.
         */
        fun loadSaint(id: Int) {
            saint = null
            val bd = SaintDayBD(SaintDayVO().apply {
                put(id, "id")
            })
            if (bd.loadByPrimaryKey()) {
                saint = SaintDayVO().apply { mergeFrom(bd.record) }
            }
        }

        companion object {
            @JvmStatic
            fun openTab() {
                Navigation.navigateToRoots(R.id.tabDaily, R.id.segue3, R.id.segue1)
            }

            /**
             * Returns a pager page titled with the saint's day and month in dd/MM format. Its
             * lambda fills the page's views from the given saint, and a tap on viewGroup2 opens a
             * date picker listener bound to the tab.
             */
            fun buildItem(tab: SaintTab, saint: SaintDayVO): PagerAdapter.Item = PagerAdapter.Item(
                R.layout.fragment_saintview_tab,
                saint.getRequiredTime().format("dd/MM", null)
            ) { args ->
                val holder = args.viewWrapper
                holder.requireView(R.id.viewGroup2).visibility = View.VISIBLE
                holder.requireView(R.id.textView2).visibility = View.VISIBLE
                holder.requireTextView(R.id.textView1).text = androidx.activity.UiTexts.formatWeekdayName(saint.getRequiredTime())
                holder.requireTextView(R.id.textView2).text = saint.getRequiredString("title")
                holder.requireTextView(R.id.textView3).text = HtmlText.plainText(saint.getRequiredString("description"))
                holder.requireView(R.id.viewGroup2).setOnClickListener(OpenSaintDayDatePickerListener(tab))
                // Font sizing goes through the shared Tabs.instance.startup, with the title as the
                // heading and the description as the body text.
                instance.startup.applyFontSize(
                    holder.requireTextView(R.id.textView2),
                    holder.requireTextView(R.id.textView3)
                )
                val saintImages = CatholicAPI.saintImages
                val imageView = holder.requireImageView()
                // Show the placeholder until the saint's picture is loaded
                val stream = StaticStorage.context.resources.openRawResource(R.raw.saint_transparent)
                val bytes = stream.use { it.readBytes() }
                // The placeholder raw resource is read, decoded and scaled to the screen
                // synchronously, before the background load starts.
                imageView.setImageBitmap(Image(bytes).thumbnailer.scaleToScreen().bitmapSource.getBitmap())
                // The same ObjectRef is handed to both SaintBitmapLoader and
                // ImageViewBitmapSetter. It is the only state the two listeners share in this
                // code.
                val bitmap = Ref.ObjectRef<Bitmap>()
                BackgroundTask().apply {
                    resultListener = SaintBitmapLoader(saintImages, saint, bitmap)
                    stopListener = ImageViewBitmapSetter(imageView, bitmap)
                }.start()
                holder.requireImageView().setOnClickListener(SaintDayInfoClickListener(tab))
            }
        }
    }

    /**
     * Tracks the selected prayer. The role's select, reload and selectedPrayer map to loadPrayer,
     * openCategory and the prayer field.
     */
    class PrayerTab : TabRoles.ItemListController {
        var prayer: PrayerVO? = null
        override var selectedPrayer
            get() = prayer
            set(value) { prayer = value }

        override fun select(id: Int) = loadPrayer(id)

        override fun reload() = openCategory()

        fun listPrayers(): List<ValueObject> {
            val record: ValueObject = prayer ?: return emptyList()
            // For a favorite, every other favorite prayer follows it. The current prayer is
            // filtered out by id so that it does not appear twice.
            val prayers: MutableList<ValueObject> = if (record.getRequiredBoolean("isFavorite")) {
                PrayerBD(PrayerVO().apply {
                    put(1, "isFavorite")
                }).findAll().filter {
                    it.getRequiredInt("id") != record.getRequiredInt("id")
                }.toMutableList()
            } else {
                // For a non-favorite, up to 10 prayers follow from the same category whose id is
                // greater. No order is given, so their sequence is whatever select returns.
                // Example: prayer 5 in category 2 comes first, followed by up to 10 rows with
                // categoryId 2 and an id above 5.
                val condition = Database.Condition()
                condition.parts.add(
                    "id" + Database.Signal.GREATER_THAN + "'" +
                        record.getRequiredInt("id").toString().replace("'", "''") + "'"
                )
                condition.add(Database.Conjunction.AND)
                condition.equal(record.getRequiredInt("categoryId"), "categoryId")
                PrayerBD(PrayerVO()).select(condition, limit = 10, page = 1).rows.toMutableList()
            }
            // The current prayer is put at index 0 ahead of the other rows. With no prayer
            // selected, the method has already returned an empty list.
            prayers.add(0, record)
            return prayers
        }

        /**
         * Loads the category into the shared prayerCategoryTab before navigating, so the category
         * is in place when navigation happens. Does nothing when no prayer is selected.
         */
        fun openCategory() {
            val record: ValueObject = prayer ?: return
            instance.prayerCategoryTab.loadCategory(record.getRequiredInt("categoryId"))
            Navigation.navigateToRoots(
                R.id.tabPrayer,
                R.id.segue1,
                R.id.segue1
            )
        }

        /**
         * prayer is not cleared first, so an id with no row keeps the previous prayer.
         */
        fun loadPrayer(id: Int) {
            val bd = PrayerBD(PrayerVO().apply {
                put(id, "id")
            })
            if (bd.loadByPrimaryKey()) {
                prayer = PrayerVO().apply { mergeFrom(bd.record) }
            }
        }
    }

    class PrayerCategoryTab {
        @JvmField
        var category: PrayerCategoryVO? = null

        /**
         * category is not cleared first, so an id with no row keeps the previous category.
         */
        fun loadCategory(id: Int) {
            val bd = PrayerCategoryBD(PrayerCategoryVO().apply {
                put(id, "id")
            })
            if (bd.loadByPrimaryKey()) {
                category = PrayerCategoryVO().apply { mergeFrom(bd.record) }
            }
        }
    }

    /**
     * Tracks the selected song. The role's setSelectedId, apply and selectedSong map to loadSong,
     * openCategory and the song field.
     */
    class SongTab : TabRoles.IdSelectionController {
        @JvmField
        var song: SongVO? = null
        override var selectedSong
            get() = song
            set(value) { song = value }

        override fun setSelectedId(id: Int) = loadSong(id)

        override fun apply() = openCategory()

        fun loadSong(id: Int) {
            val bd = SongBD(SongVO().apply {
                put(id, "id")
            })
            if (bd.loadByPrimaryKey()) {
                song = SongVO().apply { mergeFrom(bd.record) }
            }
        }

        /**
         * Follows the same rules as listPrayers. Example: favorite song 8 comes first, followed by
         * every other song with isFavorite 1. A non-favorite is followed by up to 10 songs from
         * its category with a greater id.
         */
        fun listSongs(): List<ValueObject> {
            val record: ValueObject = song ?: return emptyList()
            val songs: MutableList<ValueObject> = if (record.getRequiredBoolean("isFavorite")) {
                SongBD(SongVO().apply {
                    put(1, "isFavorite")
                }).findAll().filter {
                    it.getRequiredInt("id") != record.getRequiredInt("id")
                }.toMutableList()
            } else {
                val condition = Database.Condition()
                condition.parts.add(
                    "id" + Database.Signal.GREATER_THAN + "'" +
                        record.getRequiredInt("id").toString().replace("'", "''") + "'"
                )
                condition.add(Database.Conjunction.AND)
                condition.equal(record.getRequiredInt("categoryId"), "categoryId")
                SongBD(SongVO()).select(condition, limit = 10, page = 1).rows.toMutableList()
            }
            songs.add(0, record)
            return songs
        }

        /**
         * Fills the shared songCategoryTab before navigating to the song tab. Does nothing when no
         * song is selected.
         */
        fun openCategory() {
            val record: ValueObject = song ?: return
            instance.songCategoryTab.loadCategory(record.getRequiredInt("categoryId"))
            Navigation.navigateToRoots(
                R.id.tabSong,
                R.id.segue1,
                R.id.segue1
            )
        }

        @JvmField
        var connected = false

        /**
         * Declared inner, so each holder belongs to one SongTab, which it exposes as owner. binder
         * starts as null.
         */
        inner class SongHolder(with: ItemViewHolder) {
            @JvmField
            var binder: VideoPlayer? = null
            @JvmField
            val holder: ItemViewHolder = with
            @JvmField
            val owner = this@SongTab
        }
    }

    class SongCategoryTab : TabRoles.SongCategoryController {
        override var category: SongCategoryVO? = null

        /**
         * category is not cleared first, so an id with no row keeps the previous category.
         */
        override fun loadCategory(id: Int) {
            val bd = SongCategoryBD(SongCategoryVO().apply {
                put(id, "id")
            })
            if (bd.loadByPrimaryKey()) {
                category = SongCategoryVO().apply { mergeFrom(bd.record) }
            }
        }
    }

    class SongSearch {
        var query = ""

        /**
         * Looks for recyclerView in the current fragment's view and falls back to the root when
         * the fragment has no view. Returns if the result is not a RecyclerView. A blank query
         * lists the song categories by title. Otherwise it lists the songs whose query column
         * matches, sorted by that column.
         */
        fun refresh() {
            val fragmentView = StaticStorage.fragment.view
            val root = StaticStorage.root
            val found = if (fragmentView != null) {
                fragmentView.findViewById<View>(R.id.recyclerView)
            } else {
                root.findViewById<View>(R.id.recyclerView)
            }
            val rv = found as? RecyclerView ?: return
            // The search only applies while the category list is shown
            if (StaticStorage.fragment.javaClass.simpleName != "SongCategoryListFragment") return
            // The check above compares the fragment's simple class name as a string, so renaming
            // that class stops the search from updating the list.
            val adapter = RecyclerAdapter(rv)
            adapter.dividerEnabled = true
            val userQuery = if (query.isBlank()) null else query
            val direction = Database.Direction.ASC
            val records: List<ValueObject> = if (userQuery != null) {
                // Spaces become wildcards and the pattern is wrapped in %. If normalize returns
                // ave maria, the pattern is %ave%maria%, which matches both words in that order
                // with anything between them.
                val substitutedQuery = "%" + StringNormalizer.normalize(userQuery).replace(" ", "%") + "%"
                val condition = Database.Condition()
                condition.parts.add(
                    "query" + Database.Signal.LIKE + "'" + substitutedQuery.replace("'", "''") + "'"
                )
                val order = Database.Order()
                order.add("query", direction)
                SongBD(SongVO()).select(condition, order).rows
            } else {
                val bd = SongCategoryBD(SongCategoryVO())
                val order = Database.Order()
                order.add("title", direction)
                bd.select(order = order).rows
            }
            adapter.addItems(records)
            adapter.layoutResId = android.R.layout.simple_list_item_2
            // Rows are told apart by the totalSong key. Categories show a song count, and songs
            // show their category title. The click listener receives both the flag and the row
            // args.
            adapter.onDrawListener = { args ->
                val record = args.data
                val isCategory = record.containsAll("totalSong")
                val holder = args.viewWrapper
                holder.findTextView(android.R.id.text1)?.text = record.getString("title")
                holder.findTextView(android.R.id.text2)?.text = if (isCategory) {
                    androidx.activity.ResourceTexts.getQuantityString(R.string.songsQuantity, record.getRequiredInt("totalSong"))
                } else {
                    record.getRequiredString("categoryTitle")
                }
                args.view.setOnClickListener(SongActionListener(isCategory, args))
            }
            adapter.setupRecyclerView()
        }

        /**
         * item3 gets an empty action. item4 queries favorite songs ordered by query and opens the
         * list dialog only when at least one exists, so with no favorites a tap does nothing.
         */
        fun setupMenu() {
            Menu.setVisibleItems(
                mapOf(
                    R.id.item3 to {},
                    R.id.item4 to {
                        val condition = Database.Condition()
                        condition.equal(1, "isFavorite")
                        val order = Database.Order()
                        order.add("query", Database.Direction.ASC)
                        val records = SongBD(SongVO()).select(condition, order).rows
                        if (records.isNotEmpty()) {
                            Dialog.List.addItems(records)
                            Dialog.List.setTitle(R.string.favoriteSongs)
                            Dialog.List.onSelect = SelectFavoriteSongAction()
                            Dialog.List.show()
                        }
                    }
                )
            )
            Menu.Search.hint = androidx.activity.ResourceTexts.getResourceString(R.string.toolbarSearchSongHint)
            // Each query change stores the text and redraws the list at once. The hint and the
            // handler are both set before applyListeners() is called.
            Menu.Search.onQueryChanged = {
                query = it
                refresh()
            }
            Menu.Search.applyListeners()
        }
    }

    /**
     * Works like SongSearch, but for prayers and prayer categories. Rows are keyed on totalPrayer,
     * and the list updates only while PrayerCategoryListFragment is the current fragment.
     */
    class PrayerSearch {
        var query = ""

        fun refresh() {
            val fragmentView = StaticStorage.fragment.view
            val root = StaticStorage.root
            val found = if (fragmentView != null) {
                fragmentView.findViewById<View>(R.id.recyclerView)
            } else {
                root.findViewById<View>(R.id.recyclerView)
            }
            val rv = found as? RecyclerView ?: return
            // The search only applies while the category list is shown
            if (StaticStorage.fragment.javaClass.simpleName != "PrayerCategoryListFragment") return
            val adapter = RecyclerAdapter(rv)
            adapter.dividerEnabled = true
            val userQuery = if (query.isBlank()) null else query
            val direction = Database.Direction.ASC
            val records: List<ValueObject> = if (userQuery != null) {
                val substitutedQuery = "%" + StringNormalizer.normalize(userQuery).replace(" ", "%") + "%"
                val condition = Database.Condition()
                condition.parts.add(
                    "query" + Database.Signal.LIKE + "'" + substitutedQuery.replace("'", "''") + "'"
                )
                val order = Database.Order()
                order.add("query", direction)
                PrayerBD(PrayerVO()).select(condition, order).rows
            } else {
                val bd = PrayerCategoryBD(PrayerCategoryVO())
                val order = Database.Order()
                order.add("title", direction)
                bd.select(order = order).rows
            }
            adapter.addItems(records)
            adapter.layoutResId = android.R.layout.simple_list_item_2
            adapter.onDrawListener = { args ->
                val record = args.data
                val isCategory = record.containsAll("totalPrayer")
                val holder = args.viewWrapper
                holder.findTextView(android.R.id.text1)?.text = record.getString("title")
                holder.findTextView(android.R.id.text2)?.text = if (isCategory) {
                    androidx.activity.ResourceTexts.getQuantityString(R.string.prayersQuantity, record.getRequiredInt("totalPrayer"))
                } else {
                    // A missing categoryTitle shows as an empty line here, whereas SongSearch
                    // reads the same field with getRequiredString.
                    record.getString("categoryTitle") ?: ""
                }
                args.view.setOnClickListener(PrayerClickListener(isCategory, args))
            }
            adapter.setupRecyclerView()
        }

        /**
         * item4 opens favorite prayers ordered by query, and only when the query returns rows.
         * Query changes store the text and call refresh, as in the song menu.
         */
        fun setupMenu() {
            Menu.setVisibleItems(
                mapOf(
                    R.id.item3 to {},
                    R.id.item4 to {
                        val condition = Database.Condition()
                        condition.equal(1, "isFavorite")
                        val order = Database.Order()
                        order.add("query", Database.Direction.ASC)
                        val records = PrayerBD(PrayerVO()).select(condition, order).rows
                        if (records.isNotEmpty()) {
                            Dialog.List.addItems(records)
                            Dialog.List.setTitle(R.string.favoritePrayers)
                            Dialog.List.onSelect = SelectFavoritePrayerHandler
                            Dialog.List.show()
                        }
                    }
                )
            )
            Menu.Search.hint = androidx.activity.ResourceTexts.getResourceString(R.string.toolbarSearchPrayerHint)
            Menu.Search.onQueryChanged = {
                query = it
                refresh()
            }
            Menu.Search.applyListeners()
        }
    }

    /**
     * Lists saint days for the current query through TabRoles.QueryController.
     */
    class SaintSearch : TabRoles.QueryController {
        override var query = ""

        override fun showList() {
            val adapter = RecyclerAdapter()
            val condition = Database.Condition()
            // A query searches all saint days. Without one, only days from the beginning of
            // today onward are listed. Both cases are sorted by time.
            val searching = !query.isBlank()
            val clauses = condition.parts
            if (searching) {
                val pattern = "%" + StringNormalizer.normalize(query).replace(" ", "%") + "%"
                clauses.add("query" + Database.Signal.LIKE + "'" + pattern.replace("'", "''") + "'")
            } else {
                // Without a query, the lower bound is the start of today in epoch seconds, so
                // saint days earlier today are still listed.
                val beginning = Date().rangeFor(Date.Units.DAYS).beginning.epochSeconds()
                clauses.add(
                    "time" + Database.Signal.GREATER_THAN_OR_EQUAL + "'" +
                        beginning.toString().replace("'", "''") + "'"
                )
            }
            val bd = SaintDayBD(SaintDayVO())
            val order = Database.Order()
            order.add("time", Database.Direction.ASC)
            adapter.addItems(bd.select(condition, order).rows)
            adapter.layoutResId = R.layout.component_genericlist_item
            // Each row shows the title, a relative time, and the day, month and week parts from
            // buildAggregatedData for the record's time. A tap goes to ItemClickListener with the
            // row args.
            adapter.onDrawListener = { args ->
                val holder = args.viewWrapper
                val record = args.data
                holder.requireTextView(R.id.textView1).text = record.getRequiredString("title")
                holder.requireTextView(R.id.textView2).text = androidx.activity.UiTexts.getRelativeTimeString(record.getRequiredTime())
                val result = androidx.activity.UiTexts.buildAggregatedData(record.getRequiredTime())
                holder.requireTextView(R.id.textView3).text = result.day
                holder.requireTextView(R.id.textView4).text = result.month
                holder.requireTextView(R.id.textView5).text = result.week
                args.view.setOnClickListener(ItemClickListener(args))
            }
            adapter.setupRecyclerView()
        }
    }

}
