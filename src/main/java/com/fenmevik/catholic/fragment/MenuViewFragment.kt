/*
 * Builds the app menu screen from a fixed list of seven entries. MenuBinder appends them to the
 * shared Menu.View.items list, then copies and clears that list while inflating one clickable row
 * per entry into viewGroup1. Each row shows its label string and icon and runs its action through
 * a ViewActionClickListener. The binder also fills the version line. onCreateView posts
 * ViewReadyAction to the core handler only after the binder has run.
 */
package com.fenmevik.catholic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ResourceTexts
import androidx.fragment.app.Fragment
import com.fenmevik.catholic.misc.ViewInflater
import com.fenmevik.catholic.R
import app.catholic.ui.StaticStorage
import app.screen.ViewReadyAction
import app.catholic.ui.OpenFaqAction
import app.catholic.ui.OpenSettingsAction
import app.catholic.ui.SubscriptionGateAction
import app.catholic.ui.Tabs
import core.ui.Menu
import core.ui.OpenDeveloperPageAction
import core.ui.OpenPrivacyPolicyAction
import core.ui.RateUsAction
import core.ui.ShareAppAction
import app.task.WorkerHandlers
import app.ui.ItemViewHolder
import app.ui.ViewActionClickListener

class MenuViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.core_screen_menuview, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        // StaticStorage.root is assigned before MenuBinder runs because the binder finds
        // viewGroup1 in it.
        MenuBinder()
        WorkerHandlers.coreHandler().post(ViewReadyAction())
        return root
    }

    object MenuBinder : () -> Unit {
        override fun invoke() {
            Tabs.instance.menuTab
            Menu.setVisibleItems(emptyMap())

            // Entries are appended, not assigned, so their order here is the order in which the
            // rows appear.
            Menu.View.items.addAll(
                listOf(
                    Menu.View.Item(
                        R.string.settings,
                        R.drawable.core_ic_menu_settings,
                        OpenSettingsAction
                    ),
                    Menu.View.Item(
                        R.string.coreSubscriptionTitle,
                        R.drawable.core_ic_menu_premium,
                        SubscriptionGateAction
                    ),
                    Menu.View.Item(
                        R.string.rateUs,
                        R.drawable.core_ic_menu_rateus,
                        RateUsAction
                    ),
                    Menu.View.Item(
                        R.string.faq,
                        R.drawable.core_ic_menu_faq,
                        OpenFaqAction
                    ),
                    Menu.View.Item(
                        R.string.shareApp,
                        R.drawable.core_ic_menu_share,
                        ShareAppAction
                    ),
                    Menu.View.Item(
                        R.string.otherApps,
                        R.drawable.core_ic_menu_apps,
                        OpenDeveloperPageAction
                    ),
                    Menu.View.Item(
                        R.string.privacyPolicy,
                        R.drawable.core_ic_menu_privacy,
                        OpenPrivacyPolicyAction
                    )
                )
            )
            Menu.setVisibleItems(emptyMap())

            val container = StaticStorage.root
                .findViewById<View>(R.id.viewGroup1) as? ViewGroup

            // If viewGroup1 is missing or not a ViewGroup, no rows are built and the appended
            // entries stay in Menu.View.items.
            if (container != null) {

                // Old rows are removed, so rebuilding the screen starts from an empty container.
                container.removeAllViews()

                // CÓPIA BASEADA NA LISTA REAL (DINÂMICA)
                val items = Menu.View.items.toList()

                // Clearing the shared list after copying keeps a later invoke from drawing old
                // entries again; without it, a second invoke would find 14 entries and draw 14
                // rows.
                Menu.View.items.clear()

                for (item in items) {

                    // The view returned by inflateInto is the one that gets bound and given the
                    // click listener below.
                    val view = ViewInflater.inflateInto(
                        container,
                        R.layout.core_component_menuview_item
                    )

                    val holder = ItemViewHolder(view)

                    holder.requireTextView(R.id.textView1).setText(item.label)
                    holder.requireImageView().setImageResource(item.image)

                    // Each row gets its own listener, built from that row's view and its entry's
                    // action.
                    view.setOnClickListener(ViewActionClickListener(view, item.action))
                }
            }

            val holder = ItemViewHolder(R.id.viewGroup2)

            // The version label and StaticStorage.versionName are joined by a single space; for
            // example, a version of 2.1 shows as the label followed by " 2.1".
            holder.requireTextView(R.id.textView1).text =
                String.format(
                    "%s %s",
                    ResourceTexts.getResourceString(R.string.version),
                    StaticStorage.versionName
                )
        }
    }
}
