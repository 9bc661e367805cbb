/*
 * Service implementation holding an AccessPolicy and a FileViewerResolver from its constructor,
 * plus an SLF4J logger named after this class. It declares no operations itself.
 */
package app.wiring3;

import app.access.AccessPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DefaultService implements Service {
    public final AccessPolicy repository;
    public final FileViewerResolver resolver;
    /**
     * A new logger lookup happens for each instance, and LoggerFactory keys it by this class.
     */
    public final Logger logger = LoggerFactory.getLogger(DefaultService.class);

    public DefaultService(AccessPolicy accessPolicy, FileViewerResolver fileViewerResolver) {
        this.repository = accessPolicy;
        this.resolver = fileViewerResolver;
    }
}
