/*
 * Builds, once at class initialization, a map from key-code sets to remote-control action
 * singletons; algorithms is the same map under a second name. A lookup must present exactly the
 * right set. For example, {113, 59, 57, 32} finds OverlayAction, while {113, 59, 57} alone, or
 * with two extra codes, finds nothing.
 */
package event.bus;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import app.usb.rcu.BackAction;
import app.usb.rcu.ChatAction;
import app.usb.rcu.DownAction;
import app.usb.rcu.LeftAction;
import app.usb.rcu.MicrophoneAction;
import app.usb.rcu.MissionControlAction;
import app.usb.rcu.OverlayAction;
import app.usb.rcu.RightAction;
import app.usb.rcu.Shortcut1Action;
import app.usb.rcu.Shortcut2Action;
import app.usb.rcu.Shortcut3Action;
import app.usb.rcu.Shortcut4Action;
import app.usb.rcu.ThumbsDownAction;
import app.usb.rcu.ThumbsUpAction;
import app.usb.rcu.UpAction;

import java.util.Map;
import java.util.Set;

/**
 * Maps sets of key codes to the actions they trigger.
 */
public abstract class AlgorithmTable {

    /**
     * The keys are Sets, so lookups compare by content and ignore order. All fifteen keys differ,
     * so no pair replaces another.
     */
    public static final Map supportedAlgorithms;

    public static final Map algorithms;

    static {
        // s1 to s4 and s7 to s15 each combine the defaultCodes() set with one further code. s5 and
        // s6 come from setOf with a single code and carry no default codes.
        Set s1 = SetsKt.plus(defaultCodes(), 32);
        Set s2 = SetsKt.plus(defaultCodes(), 73);
        Set s3 = SetsKt.plus(defaultCodes(), 71);
        Set s4 = SetsKt.plus(defaultCodes(), 72);
        // Up and Down are keyed by one-element sets, so they match without any default code being
        // present.
        Set s5 = SetsKt.setOf(19);
        Set s6 = SetsKt.setOf(20);
        Set s7 = SetsKt.plus(defaultCodes(), 42);
        Set s8 = SetsKt.plus(defaultCodes(), 35);
        Set s9 = SetsKt.plus(defaultCodes(), 48);
        Set s10 = SetsKt.plus(defaultCodes(), 45);
        Set s11 = SetsKt.plus(defaultCodes(), 46);
        Set s12 = SetsKt.plus(defaultCodes(), 53);
        Set s13 = SetsKt.plus(defaultCodes(), 52);
        Set s14 = SetsKt.plus(defaultCodes(), 50);
        Set s15 = SetsKt.plus(defaultCodes(), 51);

        supportedAlgorithms = MapsKt.mapOf(
                new Pair[] {
                        new Pair(s1, OverlayAction.INSTANCE),
                        new Pair(s2, MicrophoneAction.INSTANCE),
                        new Pair(s3, LeftAction.INSTANCE),
                        new Pair(s4, RightAction.INSTANCE),
                        new Pair(s5, UpAction.INSTANCE),
                        new Pair(s6, DownAction.INSTANCE),
                        new Pair(s7, Shortcut1Action.INSTANCE),
                        new Pair(s8, Shortcut2Action.INSTANCE),
                        new Pair(s9, Shortcut3Action.INSTANCE),
                        new Pair(s10, Shortcut4Action.INSTANCE),
                        new Pair(s11, BackAction.INSTANCE),
                        new Pair(s12, ChatAction.INSTANCE),
                        new Pair(s13, MissionControlAction.INSTANCE),
                        new Pair(s14, ThumbsUpAction.INSTANCE),
                        new Pair(s15, ThumbsDownAction.INSTANCE)
                }
        );
        // Same map instance as supportedAlgorithms, not a copy.
        algorithms = supportedAlgorithms;
    }

    /**
     * Returns a new three-code set on every call, and plus then yields another new set with one
     * code added: for example {113, 59, 57} plus 32 gives the Overlay key.
     */
    public static Set defaultCodes() {
        return SetsKt.setOf(113, 59, 57);
    }
}
