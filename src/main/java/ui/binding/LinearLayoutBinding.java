package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps an existing LinearLayout as the root of a ViewBinding that has no child fields.
 */
public final class LinearLayoutBinding implements ViewBinding {
    public final LinearLayout root;

    public View getRoot() {
        return root;
    }

    public LinearLayoutBinding(LinearLayout root) {
        this.root = root;
    }
}
