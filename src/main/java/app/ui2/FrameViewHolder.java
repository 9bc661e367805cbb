package app.ui2;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.DisambiguationViewBinding;

/**
 * View holder whose item view is the binding's root {@link FrameLayout}.
 */
public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public final DisambiguationViewBinding binding;
    
    /**
     * binding.root must be a FrameLayout; the cast throws ClassCastException otherwise.
     */
    public FrameViewHolder(DisambiguationViewBinding binding) {
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
