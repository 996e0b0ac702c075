/*
 * Configures a RecyclerView to show a list of ValueObject rows from one layout resource, with
 * optional dividers and up to two swipe actions. Callers set layoutResId, fill items through
 * addItems, assign onDrawListener and swipeItems, and then call setupRecyclerView, which must come
 * last because it reads all of them. ContentAdapter inflates each row and hands it to
 * onDrawListener through OnDrawArgs. SwipeCallback paints a coloured background and icon behind a
 * row while it is swiped, then runs the matching Swipe.Item action. A single ItemTouchHelper is
 * kept in the companion object and shared by every instance, so each setup detaches the previous
 * one.
 */
package core.ui.adapter

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenmevik.catholic.R
import app.catholic.ui.AppException
import app.catholic.ui.StaticStorage
import core.mvc.ValueObject
import app.ui.FragmentScrollState
import app.ui.ItemViewHolder

class RecyclerAdapter(val recyclerView: RecyclerView?) {
    companion object {
        /**
         * Shared by all instances; setupRecyclerView replaces it each time swipe items are
         * configured.
         */
        var itemTouchHelper : ItemTouchHelper? = null
    }

    /**
     * Looks up the view with id recyclerView under StaticStorage.root; if that view is not a
     * RecyclerView, the safe cast yields null and setupRecyclerView then does nothing.
     */
    constructor() : this(StaticStorage.root.findViewById<View>(R.id.recyclerView) as? RecyclerView)

    // Atributos -------------------------------------------------------------------------------------------------------------

    var layoutResId = 0
    var dividerEnabled = false
    val items = ArrayList<ValueObject>()
    val swipeItems = ArrayList<Swipe.Item>()
    /**
     * The listener is called on every bind to fill the row's views; by default it does nothing.
     */
    lateinit var adapter: ContentAdapter; var onDrawListener : (OnDrawArgs) -> Any? = {}

    val columnCount = 1

    // Classes ---------------------------------------------------------------------------------------------------------------

    class ItemHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * values is the items list itself, passed at setup, not a copy.
     */
    inner class ContentAdapter(val values: List<ValueObject>) : RecyclerView.Adapter<ItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            // Relies on layoutResId, which setupRecyclerView requires to be positive before
            // creating this adapter.
            return ItemHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val args = OnDrawArgs(
                adapter = this@RecyclerAdapter,
                view = holder.view,
                viewWrapper = ItemViewHolder(holder.view),
                position = position,
                data = values[position]
            ); onDrawListener(args)
        }

        override fun getItemCount(): Int = values.size
    }

    data class OnDrawArgs(val adapter: RecyclerAdapter, val view: View, val viewWrapper: ItemViewHolder, val position: Int, @JvmField val data: ValueObject)

    data class ColumnCount(val count: Int)

    class Swipe {
        enum class Direction {
            LEFT, 
            RIGHT
        }

        /**
         * color fills the revealed background, icon is a drawable resource id drawn on it, and
         * onSwipe runs with no arguments once the swipe completes.
         */
        data class Item(val color: Int, val icon: Int, val direction: Direction, val onSwipe: () -> Unit)
    }

    inner class SwipeCallback : ItemTouchHelper.Callback() {
        private val background: ColorDrawable = ColorDrawable()

        /**
         * With one swipe item, every index returns it; otherwise 1 gives the left item and any
         * other index the right one.
         */
        private fun swipeItemAt(index: Int) : Swipe.Item = when (swipeItems.size) {
            1 -> swipeItems.first()
            else -> when (index) {
                1 -> swipeItems.first { it.direction == Swipe.Direction.LEFT }
                else -> swipeItems.first { it.direction == Swipe.Direction.RIGHT }
            }
        }

        /**
         * Each configured item adds its direction to the swipe flags; drag flags are 0, so rows
         * can be swiped but not dragged.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            var swipeFlags = 0
            for (item in swipeItems) {
                swipeFlags = swipeFlags or when (item.direction) {
                    Swipe.Direction.LEFT -> ItemTouchHelper.LEFT
                    Swipe.Direction.RIGHT -> ItemTouchHelper.RIGHT
                }
            }
            return ItemTouchHelper.Callback.makeMovementFlags(0, swipeFlags)
        }

        /**
         * A row must travel 70% of its width before the swipe counts.
         */
        override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 0.7f

        override fun onChildDraw(
            canvas: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            // A positive dX means the row moves right and index 2 selects the right item; zero or
            // negative selects the left item through index 1.
            val swipeItem = swipeItemAt(index = when {
                dX > 0 -> 2
                else -> 1
            })

            val drawable = ContextCompat.getDrawable(StaticStorage.context, swipeItem.icon) ?: throw AppException()
            val itemView = viewHolder.itemView
            // Centres the icon vertically and uses the same inset from the side edge; a 120 px row
            // with a 48 px icon gives a margin of 36.
            val iconMargin = (itemView.height - drawable.intrinsicHeight) / 2
            background.apply {
                when {
                    dX > 0 -> {
                        // Swipe para a direita
                        setBounds(itemView.left, itemView.top, dX.toInt(), itemView.bottom)
                        drawable.setBounds(itemView.left + iconMargin,
                            itemView.top + iconMargin,
                            itemView.left + iconMargin + drawable.intrinsicWidth,
                            itemView.bottom - iconMargin)
                        color = swipeItemAt(2).color
                    }

                    else -> {
                        // Swipe para a esquerda
                        setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                        drawable.setBounds(itemView.right - iconMargin - drawable.intrinsicWidth,
                            itemView.top + iconMargin,
                            itemView.right - iconMargin,
                            itemView.bottom - iconMargin)
                        drawable.level = 0

                        color = swipeItemAt(1).color
                    }
                }
                draw(canvas)
                // The clip keeps the icon inside the revealed strip, and the save/restore pair
                // stops the clip from affecting the row drawn by super afterwards.
                canvas.save()
                when {
                    dX > 0 -> {
                        // Swipe para a direita
                        canvas.clipRect(itemView.left, itemView.top, dX.toInt(), itemView.bottom)
                    }

                    else -> {
                        // Swipe para a esquerda
                        canvas.clipRect(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                    }
                }
                drawable.draw(canvas)
                canvas.restore()
            }

            // Draws the translated row itself on top of the background and icon painted above.
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // ItemTouchHelper.LEFT maps to the left item; any other direction maps to the right
            // item.
            val swipeItem = when (direction) {
                ItemTouchHelper.LEFT -> swipeItemAt(1)
                else -> swipeItemAt(2)
            }

            val position = viewHolder.bindingAdapterPosition
            adapter.values[position]
            swipeItem.onSwipe()
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Nada a fazer aqui
            return false
        }
    }

    // Métodos ---------------------------------------------------------------------------------------------------------------

    fun setupRecyclerView() {
        this.recyclerView?.apply {
            // Fails before any configuration if no row layout was set.
            if (layoutResId <= 0) throw AppException("Layout resource não definido")
            
            layoutManager = if (columnCount <= 1) { LinearLayoutManager(StaticStorage.context) } else { GridLayoutManager(StaticStorage.context, columnCount) }
            this@RecyclerAdapter.adapter = ContentAdapter(this@RecyclerAdapter.items)
            isLayoutFrozen = false
            // Passing true removes and recycles views left over from any previous adapter.
            swapAdapter(this@RecyclerAdapter.adapter, true)
            setHasFixedSize(true)
            requestLayout()

            // Dividers are added only for a single-column list.
            if (dividerEnabled && columnCount <= 1) addItemDecoration(
                DividerItemDecoration(StaticStorage.context, DividerItemDecoration.VERTICAL)
            )

            // Detaches the helper left from an earlier setup so two helpers never handle the same
            // gestures.
            itemTouchHelper?.attachToRecyclerView(null)
            if (swipeItems.isNotEmpty()) {
                // One item is accepted as is, two must face opposite directions, and three or more
                // are rejected.
                when (swipeItems.size) {
                    1 -> {}

                    2 -> if (swipeItems[0].direction == swipeItems[1].direction) throw AppException("Ambos os swipes estão na mesma direção")

                    else -> throw AppException("Limite de 2 itens de swipe")
                }
                
                // The new helper is stored in the companion so the next setup can detach it.
                val callback = SwipeCallback()
                ItemTouchHelper(callback).apply {
                    attachToRecyclerView(recyclerView)
                }.also { itemTouchHelper = it }
            }

            // Restores the layout manager state saved under the current fragment's name, using the
            // RecyclerView found in the fragment's view, which the lambda parameter names the same
            // as the property.
            StaticStorage.fragment.view?.findViewById<RecyclerView?>(R.id.recyclerView)?.also { recyclerView ->
                val parcelable = FragmentScrollState.savedStates.get(FragmentScrollState.getFragmentName())
                recyclerView.layoutManager?.onRestoreInstanceState(parcelable)
            }
        }
    }

    /**
     * Appends in order and keeps duplicates.
     */
    fun addItems(values: List<ValueObject>) { this.items.addAll(values) }
}
