/*
 * Reports every old and new list as different items, so each submitList treats every row as
 * replaced and rebinds it.
 */
package app.ui2

import androidx.recyclerview.widget.DiffUtil

object ListItemDiffCallback : DiffUtil.ItemCallback<List<LaunchDataDTO>>() {
    override fun areItemsTheSame(
        oldItem: List<LaunchDataDTO>,
        newItem: List<LaunchDataDTO>
    ): Boolean = false

    override fun areContentsTheSame(
        oldItem: List<LaunchDataDTO>,
        newItem: List<LaunchDataDTO>
    ): Boolean = false
}
