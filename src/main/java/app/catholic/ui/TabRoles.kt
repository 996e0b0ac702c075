/*
 * Callers hold one of these narrow roles instead of a concrete tab, so each caller sees only the
 * members it uses. The companions route to Tabs' static openers. AppControllers reads
 * Tabs.instance the first time it is used, so Tabs.instance must exist by then.
 */
package app.catholic.ui

import com.fenmevik.catholic.mvc.LiturgyVO
import com.fenmevik.catholic.mvc.PrayerVO
import com.fenmevik.catholic.mvc.SongCategoryVO
import com.fenmevik.catholic.mvc.SongVO
import core.mvc.ValueObject

/**
 * The roles in which the lists, views and dialogs take Tabs' tabs; each is implemented by one tab,
 * and AppControllers gives the tabs that the row clicks reach.
 */
object TabRoles {
    /** The prayer tab, as the prayer pages see it. */
    interface ItemListController {
        /**
         * Null means no prayer is selected; sharing then sends an empty text.
         */
        var selectedPrayer: PrayerVO?
        fun select(id: Int)
        /**
         * A caller selects first and then reloads, so the reload works with the new id.
         */
        fun reload()
    }

    /** The homily tab, as the homily list and view see it. */
    interface ArticleHolder {
        val article: ValueObject?
        fun select(id: Int)

        companion object {
            // Only opens the homily tab; it loads nothing itself.
            @JvmStatic
            fun openArticle() = Tabs.HomilyTab.openTab()
        }
    }

    /** The liturgy tab, as the liturgy view, its date picker and its copy and share see it. */
    interface LiturgyController {
        val liturgy: LiturgyVO?
        val reading: Tabs.LiturgyTab.ReadingPart
        fun loadDate(id: Int)

        companion object {
            // Reopens the liturgy tab through its static opener; no date is loaded here.
            @JvmStatic
            fun refresh() = Tabs.LiturgyTab.openTab()
        }
    }

    /** The liturgy list's periods. */
    interface SelectionController {
        var selected: ValueObject
        fun refresh()

        companion object {
            // Builds the weeks again on every call from the shared liturgy weeks; nothing is
            // cached here.
            @JvmStatic
            fun getSelectedItems(): List<ValueObject> = Tabs.instance.liturgyWeeks.buildWeeks()
        }
    }

    /** The saint search. */
    interface QueryController {
        var query: String
        fun showList()
    }

    /** The song tab, as the song rows and pages see it. */
    interface IdSelectionController {
        var selectedSong: SongVO?
        fun setSelectedId(id: Int)
        fun apply()
    }

    /** The song category tab. */
    interface SongCategoryController {
        val category: SongCategoryVO?
        fun loadCategory(id: Int)
    }

    /** The tabs that the row clicks reach; liturgyController is the liturgy list's. */
    object AppControllers {
        /**
         * Each field is read once, when AppControllers is first used, so later changes to
         * Tabs.instance are not seen here.
         */
        @JvmField
        val appStartup = Tabs.instance.startup
        /**
         * Typed as the concrete liturgy tab, not as one of the roles above, so callers reach all
         * of its members.
         */
        @JvmField
        val liturgyController = Tabs.instance.liturgyTab
        @JvmField
        val homilyController: ArticleHolder = Tabs.instance.homilyTab
        @JvmField
        val idSelectionController: IdSelectionController = Tabs.instance.songTab
        @JvmField
        val songCategoryController: SongCategoryController = Tabs.instance.songCategoryTab
    }
}
