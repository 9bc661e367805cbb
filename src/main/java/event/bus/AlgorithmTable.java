package event.bus;

import ca.k;

import da.r0_2;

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

    public static final Map supportedAlgorithms;

    public static final Map algorithms;

    static {
        // s1 to s4 and s7 to s15 each combine the defaultCodes() set with one further code. s5 and
        // s6 come from w0.k.p with a single code and carry no default codes.
        Set s1 = r0_2.y(defaultCodes(), 32);
        Set s2 = r0_2.y(defaultCodes(), 73);
        Set s3 = r0_2.y(defaultCodes(), 71);
        Set s4 = r0_2.y(defaultCodes(), 72);
        Set s5 = w0.k.p(19);
        Set s6 = w0.k.p(20);
        Set s7 = r0_2.y(defaultCodes(), 42);
        Set s8 = r0_2.y(defaultCodes(), 35);
        Set s9 = r0_2.y(defaultCodes(), 48);
        Set s10 = r0_2.y(defaultCodes(), 45);
        Set s11 = r0_2.y(defaultCodes(), 46);
        Set s12 = r0_2.y(defaultCodes(), 53);
        Set s13 = r0_2.y(defaultCodes(), 52);
        Set s14 = r0_2.y(defaultCodes(), 50);
        Set s15 = r0_2.y(defaultCodes(), 51);

        // Each entry pairs one code set with the action it triggers.
        supportedAlgorithms = da.l0_2.Q(
                new k[] {
                        new k(s1, OverlayAction.INSTANCE),
                        new k(s2, MicrophoneAction.INSTANCE),
                        new k(s3, LeftAction.INSTANCE),
                        new k(s4, RightAction.INSTANCE),
                        new k(s5, UpAction.INSTANCE),
                        new k(s6, DownAction.INSTANCE),
                        new k(s7, Shortcut1Action.INSTANCE),
                        new k(s8, Shortcut2Action.INSTANCE),
                        new k(s9, Shortcut3Action.INSTANCE),
                        new k(s10, Shortcut4Action.INSTANCE),
                        new k(s11, BackAction.INSTANCE),
                        new k(s12, ChatAction.INSTANCE),
                        new k(s13, MissionControlAction.INSTANCE),
                        new k(s14, ThumbsUpAction.INSTANCE),
                        new k(s15, ThumbsDownAction.INSTANCE)
                }
        );
        // Both fields refer to the same map object.
        algorithms = supportedAlgorithms;
    }

    /**
     * Shared by thirteen of the fifteen entries above, so changing these codes changes all of
     * those combinations together.
     */
    public static Set defaultCodes() {
        return w0.k.q(new Integer[] {113, 59, 57});
    }
}
