/*
 * Renders the settings screen as a column of header, text and switch rows. Each onResume appends
 * the section items to the shared MenuItems.items list, reading current values from AppSettings.
 * It then drains that list into viewGroup1, inflating one row layout per item format and wiring
 * its click or switch listener. onCreateView only inflates the screen and publishes it through
 * StaticStorage, so rows are rebuilt from current settings on every resume.
 */
package com.fenmevik.catholic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ResourceTexts
import androidx.fragment.app.Fragment
import app.catholic.ui.ListClickListener
import app.catholic.ui.FontSizeDialogLambda
import app.catholic.ui.FontSizes
import app.catholic.ui.KeepScreenOnLambda
import app.catholic.ui.NotificationHourListHandler
import app.catholic.ui.NotificationToggleHandler
import app.catholic.ui.StartDatabaseSyncAction
import app.catholic.ui.Tabs
import app.catholic.ui.StaticStorage
import app.screen.ViewReadyAction
import app.task.WorkerHandlers
import app.ui.AppSettings
import app.ui.CheckedChangeListener
import app.ui.ItemViewHolder
import app.ui.MenuItems
import app.ui.MenuItems.ItemFormat
import app.ui.MenuItems.MenuItem
import app.ui.NightMode
import app.ui.NightModeDialogOpener
import app.ui.SubtitleClickListener
import com.fenmevik.catholic.misc.ViewInflater
import com.fenmevik.catholic.R
import core.mvc.ValueObject
import core.ui.Menu

class SettingsViewFragment : Fragment() {
    override fun onResume() {
        super.onResume()
        val tab = Tabs.instance.settings
        val items = MenuItems.items
        // One choice per NightMode, each holding its label as title and the mode itself, for the
        // night mode dialog.
        val nightModes: MutableList<ValueObject> = ArrayList()
        for (mode in NightMode.values()) {
            nightModes.add(
                ValueObject(
                    mapOf(
                        Pair("title", mode.label),
                        Pair("mode", mode)
                    )
                )
            )
        }
        // fontSizeLabel throws IndexOutOfBoundsException if no font size has the stored fontSizeId.
        val fontSizeId = AppSettings.instance.getInt("fontSizeId")
        // Rows appear in the order added: interface header, night mode, font size and keep screen
        // on, then the database and notification sections, nine rows in all.
        items.addAll(
            listOf<MenuItem>(
                MenuItem.MenuItemFactory.header(R.string.settingsUI),
                MenuItem.MenuItemFactory.textItem(
                    R.string.coreNightMode,
                    (NightMode.byId(AppSettings.core.getInt("nightMode"))
                        ?: NightMode.DEFAULT).label,
                    NightModeDialogOpener(nightModes)
                ),
                MenuItem.MenuItemFactory.textItem(
                    R.string.settingsFontSize,
                    FontSizes.fontSizeLabel(fontSizeId),
                    FontSizeDialogLambda
                ),
                MenuItem.MenuItemFactory.switchItem(
                    R.string.settingsScreeOn,
                    R.string.settingsScreeOnExplanation,
                    AppSettings.instance.getBoolean("keepScreenOn"),
                    KeepScreenOnLambda
                )
            ))
        items.add(MenuItem.MenuItemFactory.header(R.string.settingsDatabase))
        items.add(
            MenuItem.MenuItemFactory.textItem(
                R.string.settingsDatabaseUpdate,
                tab.summary,
                StartDatabaseSyncAction
            )
        )
        items.addAll(ArrayList<MenuItem>().apply {
            add(MenuItem.MenuItemFactory.header(R.string.notification))
            add(
                MenuItem.MenuItemFactory.switchItem(
                    R.string.settingsNotificationEnabled,
                    R.string.settingsNotificationEnabledExplanation,
                    AppSettings.instance.getBoolean("notificationEnabled"),
                    NotificationToggleHandler(tab)
                )
            )
            add(
                MenuItem.MenuItemFactory.textItem(
                    R.string.settingsNotificationHour,
                    ResourceTexts.getFormattedResourceString(
                        R.string.settingsNotificationHourExplanation,
                        AppSettings.instance.getInt("notificationHour")
                    ),
                    NotificationHourListHandler(tab)
                )
            )
        })
        Menu.setVisibleItems(emptyMap())
        val viewGroup = StaticStorage.root.findViewById<View?>(R.id.viewGroup1) as? ViewGroup
        viewGroup?.let {
            // Clearing the container first keeps repeated resumes from stacking duplicate rows.
            it.removeAllViews()
            // Items are copied and the shared list emptied before the rows are built, so the next
            // onResume starts from an empty list and does not repeat sections.
            val copy: MutableList<MenuItem> = ArrayList<MenuItem>(items)
            items.clear()
            for (item in copy) {
                // The format picks the row layout. HEADER rows get only a title, and any other
                // format adds nothing.
                val format = item.data.getRequired("format") as ItemFormat
                when (format) {
                    ItemFormat.TEXT -> {
                        val row = ViewInflater.inflateInto(it, R.layout.core_component_settingsview_text_item)
                        val viewHolder = ItemViewHolder(row)
                        viewHolder.requireTextView(R.id.textView1).text =
                            item.title
                        viewHolder.requireTextView(R.id.textView2).text =
                            item.subtitle
                        // A second holder on the same row fetches the subtitle view, which is
                        // handed to SubtitleClickListener together with the row's action.
                        val subtitleView = ItemViewHolder(row).requireTextView(R.id.textView2)
                        row.setOnClickListener(
                            SubtitleClickListener(
                                item.data.get("action") as? (ItemViewHolder) -> Unit,
                                subtitleView
                            )
                        )
                    }

                    ItemFormat.SWITCH -> {
                        val row = ViewInflater.inflateInto(it, R.layout.core_component_settingsview_switch_item)
                        // The safe cast gives null only when action is absent or not a
                        // one-argument function. Kotlin erases the parameter types, so they are
                        // not checked here.
                        val action = item.data.get("action") as? (ItemViewHolder) -> Unit
                        val holder = ItemViewHolder(row)
                        holder.requireTextView(R.id.textView1).text =
                            item.title
                        holder.requireTextView(R.id.textView2).text =
                            item.subtitle
                        // isChecked is set before the change listener is attached, so restoring
                        // the stored state does not fire the action.
                        holder.findSwitch().isChecked = item.data.getRequiredBoolean("isChecked")
                        // Clicks on viewGroup1, found through this row's holder, go to
                        // ListClickListener with the same holder.
                        holder.requireView(R.id.viewGroup1).setOnClickListener(
                            ListClickListener(1, holder)
                        )
                        holder.findSwitch()
                            .setOnCheckedChangeListener(CheckedChangeListener(row, action, holder))
                    }

                    ItemFormat.HEADER -> {
                        val row = ViewInflater.inflateInto(it, R.layout.core_component_settingsview_header_item)
                        ItemViewHolder(row).requireTextView(R.id.textView1).text =
                            item.title
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.core_screen_settingsview, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        WorkerHandlers.mainHandler.post(ViewReadyAction())
        return root
    }
}
