/*
 * Builds the liturgy screen as a tabbed pager of reading parts. The fragment inflates its layout,
 * stores it in StaticStorage and invokes LiturgyViewBinder. The binder's invoke registers a
 * back-press callback, resets the current reading, sets share and copy menu actions and calls
 * populateUi. populateUi inflates the pager layout into StaticStorage.root, stamps the current
 * liturgy with the view time and adds one page per non-empty reading part before attaching the
 * adapter. ViewReadyAction is posted to the core handler after all of this.
 */
package com.fenmevik.catholic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.fenmevik.catholic.misc.ViewInflater
import com.fenmevik.catholic.R
import app.catholic.ui.StaticStorage
import app.screen.ViewReadyAction
import navigation.backstack.toComponentActivity
import app.catholic.ui.BindLiturgyItemAction
import app.catholic.ui.CopyOptionsLambda
import app.catholic.ui.ReadingPageChangeAction
import app.catholic.ui.ShareLiturgyLambda
import app.catholic.ui.Tabs
import app.catholic.ui.Tabs.LiturgyTab
import core.ui.Menu
import core.ui.adapter.PagerAdapter
import core.util.Date
import app.task.WorkerHandlers
import app.ui.BackPressCallback

/**
 * FRAGMENT PRINCIPAL
 *
 * - Inicializa a View
 * - Cria o contexto inicial
 * - Delega TODA a lógica para o Binder
 */
class LiturgyViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.screen_liturgyview, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        // StaticStorage.root is assigned first because populateUi reads it to inflate the pager.
        LiturgyViewBinder()
        WorkerHandlers.coreHandler().post(ViewReadyAction())
        return root
    }
}

/**
 * BINDER (só bindings e actions)
 *
 * Responsável por:
 * - atualizar UI
 * - registrar eventos
 * - orquestrar estado
 */
object LiturgyViewBinder : () -> Unit {

    override fun invoke() {

        // ================================
        // CONTEXTO
        // ================================

        val currentTab = Tabs.instance.liturgyTab
        // The menu is emptied first and filled with share and copy actions further down.
        Menu.setVisibleItems(emptyMap())

        // Backstack callback (controle de navegação)

        StaticStorage.activity.toComponentActivity()?.onBackPressedDispatcher?.let { dispatcher ->
            dispatcher.addCallback(onBackPressed = BackPressCallback())
        }

        // Every invoke resets the reading to FIRST_READING before the menu lambdas and page
        // listener are given currentTab.
        currentTab.reading = LiturgyTab.ReadingPart.FIRST_READING

        // ================================
        // MENU
        // ================================

        Menu.setVisibleItems(
            mapOf(
                R.id.item1 to ShareLiturgyLambda(currentTab),
                R.id.item2 to CopyOptionsLambda(currentTab)
            )
        )

        // ================================
        // INICIALIZA UI
        // ================================

        populateUi(currentTab)

        // ================================
        // FINALIZAÇÃO
        // ================================

        Tabs.instance.settings.applyKeepScreenOn()
    }

    // ================================
    // ACTION: POPULATE UI
    // ================================

    private fun populateUi(tab: Tabs.LiturgyTab) {

        // ================================
        // VIEW PAGER
        // ================================

        val root = StaticStorage.root as ViewGroup
        // This runs before the null check on tab.current, so the pager layout step happens even when
        // no liturgy is current.
        ViewInflater.inflateInto(root, R.layout.fragment_viewpager)

        // With no current liturgy, no timestamp is written and no adapter is created or attached.
        val liturgyData = tab.current ?: return

        // timestamp
        liturgyData.put(Date().epochSeconds(), "timeLastView")

        // ================================
        // PAGER
        // ================================

        val adapter = PagerAdapter(R.id.tabLayout1)

        // Page changes are reported with both the tab and this liturgy's data.
        adapter.onChangeListener = ReadingPageChangeAction(tab, liturgyData)

        // ================================
        // DADOS DAS ABAS
        // ================================

        val items = mutableListOf<PagerAdapter.Item>()

        // only parts with content get a tab
        for (part in LiturgyTab.ReadingPart.values()) {

            // Parts are visited in ReadingPart declaration order, so pages keep that order; if the
            // second of three parts is empty, the pager shows only the first and third.
            val content = liturgyData.getRequiredString(part.key)

            if (content.isEmpty()) continue

            val action = BindLiturgyItemAction(liturgyData, part, tab)

            items.add(
                PagerAdapter.Item(
                    R.layout.fragment_liturgyview_tab,
                    part.label,
                    action
                )
            )
        }


        // ================================
        // ADD ITEMS
        // ================================

        adapter.addItems(*items.toTypedArray())

        // attach runs after every page item has been added.
        adapter.attach()
    }
}
