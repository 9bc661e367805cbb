/*
 * Stores the key mappings and user repository passed in, and asks Koin for a WindowAgentFlows
 * through a Lazy. Building this object therefore needs no Koin definition yet; a missing one fails
 * only when windows.getValue() first runs.
 */
package app.wiring2;

import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

import welronor.WindowAgentFlows;

import launcher.UserRepository;

public final class ComponentFactory {
    public final KeyMappings hardware;
    public final UserRepository settings;
    public final Lazy<WindowAgentFlows> windows;

    public ComponentFactory(KeyMappings hardware, UserRepository settings) {
        this.hardware = hardware;
        this.settings = settings;
        // The window list, looked up when first read.
        this.windows = KoinJavaComponent.inject(WindowAgentFlows.class);
    }
}
