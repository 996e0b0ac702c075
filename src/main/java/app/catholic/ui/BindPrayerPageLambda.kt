/*
 * Pager page binder for prayers. It sets the page's title and its content converted from HTML to
 * plain text, sizes both through appStartup.applyFontSize, and then builds an action container
 * inside viewGroup2. One inflated row hands the selected prayer's favorite state to
 * FavoriteClickListener, and the other opens the favorites list through ListClickListener. Both
 * listeners share owner, the ItemListController passed in.
 */
package app.catholic.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.catholic.ui.StaticStorage
import app.ui.ItemViewHolder
import functions.OneArgFunction
import com.fenmevik.catholic.misc.ViewInflater
import com.fenmevik.catholic.misc.HtmlText
import com.fenmevik.catholic.R
import core.mvc.ValueObject
import core.ui.adapter.PagerAdapter

/**
 * Binds one pager page's text, then adds favorite-toggle and favorites-list action rows.
 */
internal class BindPrayerPageLambda(
    private val item: ValueObject,
    private val owner: TabRoles.ItemListController,
) : OneArgFunction {

    override fun invoke(arg: Any?): Any {
        // arg must be PagerAdapter.OnDrawArgs or the cast throws.
        val args = arg as PagerAdapter.OnDrawArgs

        // item is the page's own record, fixed at construction, and must hold title and content.
        with(args.viewWrapper) {
            requireTextView(R.id.textView1).text = item.getRequiredString("title")
            // HtmlText.plainText turns the stored HTML content into the plain string shown.
            requireTextView(R.id.textView2).text = HtmlText.plainText(item.getRequiredString("content"))

            // Font size is applied to both text views after their text is set.
            TabRoles.AppControllers.appStartup.applyFontSize(
                requireTextView(R.id.textView1),
                requireTextView(R.id.textView2),
            )
        }

        // Actions are added only while owner has a selection, and the toggle shows the selected
        // item's state, not this page's item. Uses root when the page has no view; with no
        // viewGroup2, nothing is added.
        owner.selectedPrayer?.also { selected ->
            val root = StaticStorage.root
            ((args.view ?: root).findViewById<View>(R.id.viewGroup2) as? ViewGroup)
                ?.let { ViewInflater.inflateInto(it, R.layout.fragment_genericview_action_container) as? ViewGroup }
                ?.apply {
                    // favorite toggle action
                    ViewInflater.inflateInto(this, R.layout.component_genericview_action_item).also { v ->
                        (v.findViewById<View>(R.id.textView1) as? TextView)?.also { textView ->
                            (v.findViewById<View>(R.id.imageView1) as? ImageView)?.also { imageView ->
                                if (selected.getRequiredBoolean("isFavorite")) {
                                    // The selected record must have isFavorite. True shows the
                                    // remove label with the on icon, and false shows the add label
                                    // with the off icon.
                                    textView.setText(R.string.removeFromfavorites)
                                    imageView.setImageResource(R.drawable.ic_favorite_on)
                                }
                                else {
                                    textView.setText(R.string.addTofavorites)
                                    imageView.setImageResource(R.drawable.ic_favorite_off)
                                }

                                // The listener gets the same label and icon views set just above.
                                v.setOnClickListener(FavoriteClickListener(imageView, textView, owner))
                            }
                        }
                    }

                    // favorites list action
                    ViewInflater.inflateInto(this, R.layout.component_genericview_action_item).also { v ->
                        ItemViewHolder(v).also {
                            // The first row's lookups use safe casts and silently skip a missing
                            // view. This row goes through ItemViewHolder's require getters
                            // instead.
                            it.requireTextView(R.id.textView1).setText(R.string.listFavorites)
                            it.requireImageView().setImageResource(R.drawable.ic_favorite_list)
                        }

                        // The favorites-list row hands ListClickListener a 0 along with owner.
                        v.setOnClickListener(ListClickListener(0, owner))
                    }
                }
        }
        return Unit
    }
}
