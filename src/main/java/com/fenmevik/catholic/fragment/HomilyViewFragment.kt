/*
 * Displays the homily held by the homily tab and hides ads while the screen lives. bindHomily asks
 * AdManager to hide ads. When tab.homily is set, it wires share and copy menu actions and fills
 * the weekday, title and content views, then applies the keep-screen-on setting. onDestroy sets
 * the show action and posts the same kind of AdUpdateRunnable, so both hide and show go through
 * AdManager.pendingAction and run later on the main handler.
 */
package com.fenmevik.catholic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.UiTexts
import androidx.fragment.app.Fragment
import com.fenmevik.catholic.misc.HtmlText
import com.fenmevik.catholic.R
import app.catholic.ui.StaticStorage
import app.screen.ViewReadyAction
import app.catholic.ui.CopyArticleLambda
import app.catholic.ui.ShareArticleLambda
import app.catholic.ui.Tabs
import core.ui.Menu
import app.task.WorkerHandlers
import app.ui.AdManager
import views.AdUpdateRunnable
import app.ui.HideAdAction
import app.ui.ItemViewHolder
import app.ui.ShowAdAction

class HomilyViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.screen_homilyview, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        bindHomily()
        WorkerHandlers.coreHandler().post(ViewReadyAction())
        return root
    }

    private fun bindHomily() {

        /**
         * 1. TAB STATE
         */
        val tabs = Tabs.instance
        val tab = tabs.homilyTab

        /**
         * 2. OCULTA ADS
         */
        AdManager.log("chamou hide")
        // pendingAction is assigned before the runnable is posted, and the runnable receives
        // AdManager itself rather than the action.
        AdManager.pendingAction = HideAdAction
        WorkerHandlers.mainHandler.post(AdUpdateRunnable(AdManager))

        /**
         * 3. BUSCA HOMILY ATUAL
         */
        val item = tab.homily
        // When tab.homily is null, no menu or text is bound and only the keep-screen-on setting
        // below is applied.
        if (item != null) {

            /**
             * 4. MENU
             */
            Menu.setVisibleItems(
                mapOf(
                    R.id.item1 to ShareArticleLambda(tab),
                    R.id.item2 to CopyArticleLambda(tab)
                )
            )

            /**
             * 5. HOLDER
             */
            val holder = ItemViewHolder(null)

            /**
             * 6. VISIBILIDADE
             */
            holder.requireView(R.id.viewGroup2).visibility = View.VISIBLE
            holder.requireView(R.id.textView2).visibility = View.VISIBLE

            /**
             * 7. TEXTOS PRINCIPAIS
             */
            holder.requireTextView(R.id.textView1).text =
                UiTexts.formatWeekdayName(item.getRequiredTime())

            holder.requireTextView(R.id.textView2).text =
                item.getRequiredString("title")

            // The content string is passed through HtmlText.plainText before it is shown.
            holder.requireTextView(R.id.textView3).text =
                HtmlText.plainText(item.getRequiredString("content"))

            /**
             * 8. TAMANHO DE FONTE
             */
            val title = holder.requireTextView(R.id.textView2)
            val content = holder.requireTextView(R.id.textView3)
            // Font size is applied to the same title and content views that were just filled.
            Tabs.instance.startup.applyFontSize(title, content)
        }

        /**
         * 9. SETTINGS
         */
        Tabs.instance.settings.applyKeepScreenOn()
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.log("chamou show")
        // This assignment replaces whatever pending action is still set on AdManager.
        AdManager.pendingAction = ShowAdAction
        // Pairs with the hide posted in bindHomily, so ads return once this screen is
        // destroyed.
        WorkerHandlers.mainHandler.post(AdUpdateRunnable(AdManager))
    }
}
