/*
 * Serializable marker interface whose Companion constant is OperationCompanion.INSTANCE.
 */
package agent.model2;

import kotlinx.serialization.Serializable;

/**
 * Serializable envelope type.
 */
@Serializable
public interface Envelope {
    OperationCompanion Companion = OperationCompanion.INSTANCE;
}
