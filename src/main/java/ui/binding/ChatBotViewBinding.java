/*
 * Wraps an existing ChatBotView as the root of a ViewBinding that has no child fields.
 */
package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.chatbot.view.ChatBotView;

public final class ChatBotViewBinding implements ViewBinding {
    public final ChatBotView root;

    public View getRoot() {
        return root;
    }

    public ChatBotViewBinding(ChatBotView root) {
        this.root = root;
    }
}
