package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.R;

/**
 * Binding shared by the option pager (layout_disambiguation_view: pager indicator and pager) and
 * the error rows (item_error_view: container and text).
 */
public final class DisambiguationViewBinding implements ViewBinding {
    public final View root;
    public final View pagerIndicator;
    public final View content;

    public DisambiguationViewBinding(View root, View pagerIndicator, View content, int layout) {
        this.root = root;
        this.pagerIndicator = pagerIndicator;
        this.content = content;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DisambiguationViewBinding bind(@NonNull View rootView) {
        int id = R.id.mpi_disambiguation_page;
        View indicator = rootView.findViewById(id);
        if (indicator != null) {
            id = R.id.vp_disambiguation_page;
            View pager = rootView.findViewById(id);
            if (pager != null) return new DisambiguationViewBinding(rootView, indicator, pager, 0);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
