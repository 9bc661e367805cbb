package app.wiring2;

import ca.g_2;

import welronor.WindowAgentFlows;

import launcher.UserRepository;

public final class ComponentFactory {
    public final KeyMappings hardware;
    public final UserRepository settings;
    public final g_2 logger;

    public ComponentFactory(KeyMappings hardware, UserRepository settings) {
        this.hardware = hardware;
        this.settings = settings;
        // The logger is obtained for WindowAgentFlows rather than for this class.
        this.logger = a6.j_2.r(WindowAgentFlows.class);
    }
}
