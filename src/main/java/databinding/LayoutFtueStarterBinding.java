package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.R;

/**
 * Binding of layout_ftue_starter, inflated into the first-run starter view.
 */
public final class LayoutFtueStarterBinding implements ViewBinding {
    public final View root;
    public final TextView actionButton;
    public final TextView secondaryActionButton;

    public LayoutFtueStarterBinding(View root, TextView actionButton, TextView secondaryActionButton) {
        this.root = root;
        this.actionButton = actionButton;
        this.secondaryActionButton = secondaryActionButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutFtueStarterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.layout_ftue_starter, parent);
        int id = R.id.action_button;
        TextView action = parent.findViewById(id);
        if (action != null) {
            id = R.id.secondary_action_button;
            TextView secondary = parent.findViewById(id);
            if (secondary != null) return new LayoutFtueStarterBinding(parent, action, secondary);
        }
        throw new NullPointerException("Missing required view with ID: " + parent.getResources().getResourceName(id));
    }
}
