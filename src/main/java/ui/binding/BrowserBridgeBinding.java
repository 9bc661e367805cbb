package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.chatbot.view.BrowserBridgeWebView;
import org.nortador.nemo.chatbot.view.ChatBotView;

public final class BrowserBridgeBinding implements ViewBinding {
    public final View root;
    public final ImageView image;
    public final BrowserBridgeWebView webView;

    public View getRoot() {
        return root;
    }

    /**
     * The constructor requires a ChatBotView, although root is exposed only as a plain View.
     */
    public BrowserBridgeBinding(ChatBotView root, ImageView image, BrowserBridgeWebView webView) {
        this.root = root;
        this.image = image;
        this.webView = webView;
    }
}
