/*
 * Lists error messages, each in an item_error_view row, with items compared through
 * ItemDiffCallback. The first position gets its own view type, so its holder is built with extra
 * right padding. A row shows the item's own message text when it has one, and otherwise the string
 * from its resource id.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.avatar.ErrorItem
import org.nortador.nemo.R
import ui.binding.DisambiguationViewBinding

class ErrorAdapter :
    ListAdapter<ErrorItem, RecyclerView.ViewHolder>(
        ItemDiffCallback
    ) {

    /**
     * Only position 0 is special, so the wider padding goes to whichever item is currently first.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_FIRST_ITEM
            else -> VIEW_TYPE_OTHER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_error_view, parent, false)

        // Resource id reported when a required child view is missing
        var missingId = R.id.ll_container
        // Lookups run in order, and missingId moves on after each success, so the exception names
        // the first child that was not found.
        val container = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_container)
        if (container != null) {
            missingId = R.id.tv_error
            val errorText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_error)
            if (errorText != null) {
                // The layout's root must be a FrameLayout for this cast.
                val binding = DisambiguationViewBinding(view as FrameLayout, container, errorText, 21)

                if (viewType == VIEW_TYPE_FIRST_ITEM) {
                    // Doubles only the right padding, so 12 px becomes 24 px, and the other sides
                    // keep the layout's values.
                    container.setPadding(
                        container.paddingLeft,
                        container.paddingTop,
                        container.paddingRight  * 2,
                        container.paddingBottom
                    )
                }

                return FrameViewHolder(binding)
            }
        }
        // Reached only when a child lookup failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val errorItem = getItem(position)
        val item = (holder as FrameViewHolder).binding
        val errorTxtView = item.content as TextView
        // A null or blank errorMessage falls back to errorMessageResId, and any other text is
        // shown as given.
        errorTxtView.text = if (errorItem?.errorMessage.isNullOrBlank()) {
            (item.root as FrameLayout).resources.getString(errorItem.errorMessageResId)
        } else {
            errorItem?.errorMessage
        }
    }

    companion object {
        const val VIEW_TYPE_FIRST_ITEM = 0
        const val VIEW_TYPE_OTHER = 1
    }
}
