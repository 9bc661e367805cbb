package app.wiring3;

import app.access.AccessPolicy;

import logging.Logger2;
import logging.LoggerFactory;

public final class DefaultService implements Service {
    /**
     * Holds the AccessPolicy passed in, despite the field name.
     */
    public final AccessPolicy repository;
    public final FileViewerResolver resolver;
    /**
     * Each instance creates its own logger tagged with this class.
     */
    public final Logger2 logger = LoggerFactory.create(DefaultService.class);

    public DefaultService(AccessPolicy accessPolicy, FileViewerResolver fileViewerResolver) {
        this.repository = accessPolicy;
        this.resolver = fileViewerResolver;
    }
}
