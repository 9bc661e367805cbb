package app.wiring2;

import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

import welronor.WindowAgentFlows;

import launcher.UserRepository;

public final class ComponentFactory {
    public final KeyMappings hardware;
    public final UserRepository settings;
    public final Lazy logger;

    public ComponentFactory(KeyMappings hardware, UserRepository settings) {
        this.hardware = hardware;
        this.settings = settings;
        // The logger is obtained for WindowAgentFlows rather than for this class.
        this.logger = KoinJavaComponent.inject(WindowAgentFlows.class);
    }
}
