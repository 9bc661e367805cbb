/*
 * Binds the image and web view children of the browser bridge layout inside a ChatBotView. inflate
 * always attaches the layout to parent and ignores attachToParent, then hands parent to bind. bind
 * looks up image first and webView second, and fails with the resource name of whichever lookup
 * came back null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.chatbot.view.BrowserBridgeWebView;
import org.nortador.nemo.R;
import org.nortador.nemo.chatbot.view.ChatBotView;

public final class BrowserBridgeBinding implements ViewBinding {
    public final View root;
    public final ImageView image;
    public final BrowserBridgeWebView webView;

    public View getRoot() {
        return root;
    }

    public BrowserBridgeBinding(ChatBotView root, ImageView image, BrowserBridgeWebView webView) {
        this.root = root;
        this.image = image;
        this.webView = webView;
    }

    /** Inflates the merge layout into parent, a ChatBotView, and binds its children. */
    public static BrowserBridgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // true is passed whatever attachToParent says, so the children always become children of
        // parent.
        inflater.inflate(R.layout.layout_browser_bridge, parent, true);
        return bind(parent);
    }

    public static BrowserBridgeBinding bind(View rootView) {
        int id = R.id.image;
        ImageView image = rootView.findViewById(id);
        if (image != null) {
            // id is reassigned before the second lookup so the exception below names the view that
            // was actually missing.
            id = R.id.webView;
            BrowserBridgeWebView webView = rootView.findViewById(id);
            if (webView != null) return new BrowserBridgeBinding((ChatBotView) rootView, image, webView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
