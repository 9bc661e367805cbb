package app.ui.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.glide.configureAsFocusable
import app.model.CustomRoutine

/** The help page's options, one line each; a click hands the option to [onOptionClicked]. */
class HelpOptionsAdapter(private val onOptionClicked: (CustomRoutine) -> Unit) :
    ListAdapter<CustomRoutine, HelpOptionsAdapter.OptionViewHolder>(OptionDiff) {

    class OptionViewHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = TextView(parent.context).apply { configureAsFocusable() }
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = getItem(position)
        holder.view.text = option.routineText
        holder.view.setOnClickListener { onOptionClicked(option) }
    }

    private object OptionDiff : DiffUtil.ItemCallback<CustomRoutine>() {
        override fun areItemsTheSame(oldItem: CustomRoutine, newItem: CustomRoutine) = oldItem.routineText == newItem.routineText
        override fun areContentsTheSame(oldItem: CustomRoutine, newItem: CustomRoutine) = oldItem == newItem
    }

    companion object {
        /** The option that opens the help desk's contact page. */
        val CONTACT_OPTION = CustomRoutine("Contact us", "OPEN_URL", null, false)
    }
}
