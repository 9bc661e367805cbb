package agent.model2;

import kotlinx.serialization.Serializable;

/**
 * Serializable contract exposing a name and a description.
 */
@Serializable
public interface Described {
    /**
     * Interface fields are implicitly public, static and final.
     */
    ConfirmationCompanion Companion = ConfirmationCompanion.INSTANCE;

    String getName();

    String getDescription();
}
