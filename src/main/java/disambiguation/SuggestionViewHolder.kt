package disambiguation

import androidx.recyclerview.widget.RecyclerView
import org.nortador.nemo.overlay.panel.newdesigns.NortadorUtteranceTextView

/**
 * One option page; a click reports the option bound at this position.
 */
class SuggestionViewHolder(adapter: DisambiguationAdapter, val view: NortadorUtteranceTextView) : RecyclerView.ViewHolder(view) {
    init {
        view.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) adapter.onSuggestionItemClicked(adapter.currentList[position])
        }
    }
}
