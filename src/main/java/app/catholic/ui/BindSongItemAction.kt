/*
 * Binds one song page in the pager: the title, the content as plain text, a video toggle icon, and
 * an action container with a favorite toggle and a favorites-list entry. Text comes from vo, but
 * icon visibility and favorite state come from presenter.song. When presenter.song is null, only
 * the text and font size are bound.
 */
package app.catholic.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.catholic.ui.SongTab
import app.catholic.ui.StaticStorage
import app.ui.ItemViewHolder
import com.fenmevik.catholic.misc.ViewInflater
import com.fenmevik.catholic.misc.HtmlText
import com.fenmevik.catholic.R
import core.mvc.ValueObject
import core.ui.adapter.PagerAdapter

internal class BindSongItemAction(private val presenter: SongTab, private val vo: ValueObject): (PagerAdapter.OnDrawArgs) -> Unit {
	override fun invoke(args: PagerAdapter.OnDrawArgs) {
		val views = args.viewWrapper
		views.requireTextView(R.id.textView1).setText(vo.getString("title"))
		views.requireTextView(R.id.textView2).setText(HtmlText.plainText(vo.getString("content")))
		Tabs.instance.startup.applyFontSize(views.requireTextView(R.id.textView1), views.requireTextView(R.id.textView2))
		val holder = app.catholic.ui.SongHolder(views)
		val current = presenter.song
		if(current != null) {
			holder.holder.requireView(R.id.imageView1).setOnClickListener(VideoToggleClickListener(holder))
			// The video icon is hidden when the song's youtubeId is null or empty.
			holder.holder.requireView(R.id.imageView1).setVisibility(if(current.getString("youtubeId").isNullOrEmpty()) View.GONE else View.VISIBLE)
		}

		val song = presenter.song
		if(song != null) {
			val root = StaticStorage.root
			val view = args.view
			// Looks up viewGroup2 in the page view when args carry one, otherwise in the shared
			// root view. If the result is not a ViewGroup, no action items are added.
			val parent =
				if(view != null) {
					view.findViewById<View>(R.id.viewGroup2)
				} else {
					root.findViewById<View>(R.id.viewGroup2)
				}
			val parentGroup = parent as? ViewGroup
			val container =
				if(parentGroup != null) {
					ViewInflater.inflateInto(
						parentGroup,
						R.layout.fragment_genericview_action_container
					)
				} else {
					null
				}
			// This container is the parent of both action items inflated below.
			val parentViewGroup = container as? ViewGroup

			if(parentViewGroup != null) {
				val componentView = ViewInflater.inflateInto(
					parentViewGroup,
					R.layout.component_genericview_action_item
				)

				val textView1 = componentView.findViewById<View>(R.id.textView1) as? TextView
				if(textView1 != null) {
					val imageView1 = componentView.findViewById<View>(R.id.imageView1) as? ImageView
					if(imageView1 != null) {
						// Label and icon follow the current isFavorite value. The listener gets
						// both views along with the presenter.
						if(song.getRequiredBoolean("isFavorite")) {
							textView1.setText(R.string.removeFromfavorites)
							imageView1.setImageResource(R.drawable.ic_favorite_on)
						} else {
							textView1.setText(R.string.addTofavorites)
							imageView1.setImageResource(R.drawable.ic_favorite_off)
						}
						componentView.setOnClickListener(SongFavoriteListener(imageView1, textView1, presenter))
					}
				}

				// The second item reuses the same layout and opens the favorites filter instead of
				// toggling.
				val listView = ViewInflater.inflateInto(
					parentViewGroup,
					R.layout.component_genericview_action_item
				)
				val binder = ItemViewHolder(listView)

				binder.requireTextView(R.id.textView1).setText(R.string.listFavorites)
				binder.requireImageView().setImageResource(R.drawable.ic_favorite_list)
				listView.setOnClickListener(SongFavoritesFilterListener())
			}
		}
	}
}
