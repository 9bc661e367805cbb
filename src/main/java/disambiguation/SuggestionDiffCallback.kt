/*
 * Compares suggestions by full equality for both identity and contents, so a changed item is
 * treated as removed and inserted rather than updated.
 */
package disambiguation

import app.action.IndexedAction
import androidx.recyclerview.widget.DiffUtil

object SuggestionDiffCallback : DiffUtil.ItemCallback<IndexedAction>() {
    override fun areItemsTheSame(oldItem: IndexedAction, newItem: IndexedAction): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: IndexedAction, newItem: IndexedAction): Boolean {
        return oldItem == newItem
    }
}
