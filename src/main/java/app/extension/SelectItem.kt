/*
 * An adapter extension that walks the data list once and applies single choice. Each data index is
 * turned into an adapter position by adding headerLayoutCount, so rows placed after header views
 * still line up with their data.
 */
package app.extension

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Single choice: the item at position is selected and rebound, every other item is unselected.
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.selectItem(
    recyclerView: RecyclerView,
    position: Int,
    select: (T) -> Unit,
    bind: (T, VH) -> Unit,
    unselect: (T, Int, VH?) -> Unit
) {
    data.forEachIndexed { index, item ->
        @Suppress("UNCHECKED_CAST")
        val holder = recyclerView.findViewHolderForAdapterPosition(index + headerLayoutCount) as VH?
        if (index == position) {
            select(item)
            // A selected row with no bound holder, because it is off screen, is refreshed through
            // notifyItemChanged. For example, with one header, data index 2 becomes adapter
            // position 3.
            holder?.let { bind(item, it) } ?: notifyItemChanged(index + headerLayoutCount)
        } else {
            unselect(item, index + headerLayoutCount, holder)
        }
    }
}
