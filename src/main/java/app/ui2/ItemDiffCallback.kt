/*
 * Tells ListAdapter that error items match by id, and that a matched item needs rebinding only
 * when equals reports a difference.
 */
package app.ui2

import androidx.recyclerview.widget.DiffUtil
import app.avatar.ErrorItem

object ItemDiffCallback : DiffUtil.ItemCallback<ErrorItem>() {

    override fun areItemsTheSame(oldItem: ErrorItem, newItem: ErrorItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ErrorItem, newItem: ErrorItem): Boolean {
        return oldItem == newItem
    }
}
