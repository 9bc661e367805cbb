package authbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.nortador.nemo.R;

/** View binding of layout_successful_teacher_accept_tc, merged into its parent. */
public final class LayoutSuccessfulTeacherAcceptTcBinding implements ViewBinding {
    public final View root;
    public final TextView tvAccept;
    public final TextView tvTeacherAcceptTc;
    public final TextView linksText;

    private LayoutSuccessfulTeacherAcceptTcBinding(View root, TextView tvAccept, TextView tvTeacherAcceptTc, TextView linksText) {
        this.root = root;
        this.tvAccept = tvAccept;
        this.tvTeacherAcceptTc = tvTeacherAcceptTc;
        this.linksText = linksText;
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutSuccessfulTeacherAcceptTcBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.layout_successful_teacher_accept_tc, parent);
        TextView tvAccept = ViewBindings.findChildViewById(parent, R.id.tv_accept);
        TextView tvTeacherAcceptTc = ViewBindings.findChildViewById(parent, R.id.tv_teacher_accept_tc);
        TextView linksText = ViewBindings.findChildViewById(parent, R.id.links_text);
        if (tvAccept == null || tvTeacherAcceptTc == null || linksText == null) {
            throw new NullPointerException("Missing required view in layout_successful_teacher_accept_tc");
        }
        return new LayoutSuccessfulTeacherAcceptTcBinding(parent, tvAccept, tvTeacherAcceptTc, linksText);
    }
}
