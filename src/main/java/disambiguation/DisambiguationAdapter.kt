/*
 * Shows a list of IndexedAction suggestions, each inflated from item_disambiguation as a
 * NortadorUtteranceTextView that displays the action's title. ListAdapter diffs each submitted
 * list with SuggestionDiffCallback. The adapter passes itself to every SuggestionViewHolder, which
 * gives holders access to onSuggestionItemClicked.
 */
package disambiguation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.action.IndexedAction
import org.nortador.nemo.R
import org.nortador.nemo.overlay.panel.newdesigns.NortadorUtteranceTextView

class DisambiguationAdapter(
    val onSuggestionItemClicked: (IndexedAction) -> Unit
) :
    ListAdapter<IndexedAction, SuggestionViewHolder>(SuggestionDiffCallback) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_disambiguation, parent, false)
            ?: throw NullPointerException("rootView")
        // Throws ClassCastException if the layout root is not a NortadorUtteranceTextView.
        return SuggestionViewHolder(this, view as NortadorUtteranceTextView)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        // getItem reads from the list most recently submitted and diffed by ListAdapter.
        val item = getItem(position)
        holder.view.text = item.action.title

    }

}
