/*
 * Pairs a KeyEventClient with a CollectAction and defines two shared lists of parameter pairs. One
 * holds from=remote and action=down; the other holds button=178. Both lists are static, so every
 * instance reads the same lists.
 */
package app.wiring2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.List;

import launcher.CollectAction;

import resources.KeyEventClient;

public final class KeyMappings {

    public static final List REMOTE_DOWN_PARAMS = CollectionsKt.listOf(new Pair[]{new Pair("from", "remote"), new Pair("action", "down")});

    public static final List BUTTON_PARAMS = CollectionsKt.listOf(new Pair("button", 178));

    public final KeyEventClient keyEvents;

    public final CollectAction collectAction;

    public KeyMappings(KeyEventClient keyEventClient, CollectAction collectAction) {
        this.keyEvents = keyEventClient;
        this.collectAction = collectAction;
    }
}
