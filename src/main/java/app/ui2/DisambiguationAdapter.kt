/*
 * Shows a list of lists: each outer row holds one List<LaunchDataDTO> in its own nested
 * RecyclerView, inflated from item_disambiguation_list. Binding a row hands its list to that row's
 * inner adapter, which diffs and shows the single entries.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lambdas.DispatchLambda
import org.nortador.nemo.R
import ui.binding.RecyclerViewBinding

class DisambiguationAdapter(val callback: DispatchLambda) :
    ListAdapter<List<LaunchDataDTO>, RecyclerView.ViewHolder>(
        ListItemDiffCallback
    ) {

    /**
     * One pool per adapter. Each holder receives this adapter, so it can reach the pool.
     */
    val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NestedListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_disambiguation_list, parent, false)
            ?: throw NullPointerException("rootView")
        // The layout's root must be a RecyclerView or this cast throws.
        val binding = RecyclerViewBinding(view as RecyclerView)

        return NestedListViewHolder(this, binding)
    }

    /**
     * submitList lets the inner adapter diff the new list against what the row showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NestedListViewHolder).adapter.submitList(getItem(position))
    }
}
