/*
 * Builds the FAQ screen from the bundled faq XML resource. onCreateView stores the view and
 * fragment in StaticStorage, and loadFaq turns each item node into a ValueObject and hands the
 * list to a RecyclerAdapter drawn with FaqItemBinder. ViewReadyAction is posted to the core
 * handler only after the list is set up.
 */
package com.fenmevik.catholic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenmevik.catholic.R
import app.catholic.ui.AppException
import app.catholic.ui.StaticStorage
import app.screen.ViewReadyAction
import core.io.SimpleXML
import core.io.XMLData
import core.mvc.ValueObject
import core.ui.adapter.RecyclerAdapter
import app.task.WorkerHandlers
import app.ui.FaqItemBinder

class FAQViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.core_screen_faqview, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        loadFaq()
        WorkerHandlers.coreHandler().post(ViewReadyAction())
        return root
    }

    private fun loadFaq() {

        /**
         * 1. CRIA ADAPTER
         */
        val adapter = RecyclerAdapter()

        /**
         * 2. CARREGA XML
         */
        val bytes = StaticStorage.context.resources.openRawResource(R.raw.faq).use { it.readBytes() }
        // The whole raw resource is read into memory and decoded as UTF-8 before parsing.
        val data = XMLData(String(bytes, Charsets.UTF_8), false)

        /**
         * 3. CONSTRÓI XML
         */
        val xml = try {
            SimpleXML(data)
        } catch (e: Exception) {
            // A parse failure is rethrown as AppException carrying the original message and cause,
            // so onCreateView fails instead of showing an empty list.
            throw AppException(e.message, e)
        }

        val items = ArrayList<ValueObject>()

        /**
         * 4. PROCESSAMENTO
         */
        val count = xml.countNodes("item").takeIf { it > 0 } ?: 0

        // Item positions are 1-based, so a count of 3 yields the paths item[1], item[2] and
        // item[3]. A count of zero or less becomes 0, the range is empty and the list stays empty.
        // Nodes whose element is null are dropped by mapNotNull.
        val nodes = (1..count).mapNotNull { index ->

            val path = "item[$index]"

            xml.getNode(path).takeIf { it.element != null }
        }

        /**
         * 5. CONVERTE XML → VALUEOBJECT
         */
        nodes.forEach { node ->

            val mapData = mapOf(
                "title" to node.evaluateString("title"),
                "content" to node.evaluateString("content")
            )

            // Each item starts with title and content; url and mailto are passed to put below only
            // when their strings are non-empty.
            val item = ValueObject(mapData)

            /**
             * 6. TRATA URL (OPCIONAL)
             */
            node.evaluateString("url")
                .takeIf { it.isNotEmpty() }
                ?.let { url ->
                    item.put(url, "url")
                }

            /**
             * 7. TRATA MAILTO (OPCIONAL)
             */
            node.evaluateString("mailto")
                .takeIf { it.isNotEmpty() }
                ?.let { mail ->
                    item.put(mail, "mailto")
                }

            items.add(item)
        }

        /**
         * 8. ALIMENTA ADAPTER
         */
        adapter.addItems(items)
        adapter.dividerEnabled = true

        /**
         * 9. RENDER FINAL
         */
        adapter.layoutResId = R.layout.core_component_faqview_item
        adapter.onDrawListener = FaqItemBinder
        // setupRecyclerView runs last, after the items, divider, row layout and binder are all
        // set.
        adapter.setupRecyclerView()
    }
}
