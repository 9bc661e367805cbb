/*
 * Remote key whose text is Chat, held in the shared INSTANCE; its type-only equality matches its
 * constant hash code.
 */
package app.usb.rcu;

public final class ChatAction extends RemoteKey {

    public static final ChatAction INSTANCE = new ChatAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof ChatAction;
    }

    @Override
    public int hashCode() {
        return 1_723_903_168;
    }

    @Override
    public String toString() {
        return "Chat";
    }
}
