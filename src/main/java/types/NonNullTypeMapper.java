/*
 * Acts as a one-argument function whose behavior caseId selects. With 0 it tests a
 * MemberDescriptor and returns true when the descriptor is not hidden. With any other value it
 * maps a SimpleType through the owner's substitutor with invariant variance, and leaves the type
 * unchanged when the owner's substitution is empty.
 */
package types;

import descriptors.MemberDescriptor;

import functions.ConfigBuilderBlock;

import typesystem.SimpleType;
import typesystem.Variance;

public final class NonNullTypeMapper implements ConfigBuilderBlock {
    public final int caseId;
    public final TypeOwner owner;

    @Override
    public final Object invoke(Object argument) {
        switch (caseId) {
            case 0:
                // The argument must be a MemberDescriptor here, or the cast throws
                // ClassCastException; the boolean result is returned boxed.
                return !((MemberDescriptor) argument).isHidden();
            default:
                {
                    SimpleType type = (SimpleType) argument;
                    TypeOwner owner = this.owner;

                    // Substitute only when the owner carries a non-empty substitution
                    if (type != null) {
                        // Example: with an empty substitution the same type object is returned,
                        // and the substitutor is never fetched.
                        if (!owner.context.substitution.isEmpty()) {
                            type =
                                (SimpleType)
                                    owner.getSubstitutor()
                                            .substitute(
                                                    type,
                                                    Variance.INVARIANT
                                            );
                        }
                    } else {
                        // getClass on a null owner throws NullPointerException, so even a null
                        // type requires an owner; otherwise the null is returned as is.
                        owner.getClass();
                    }

                    return type;
                }
        }
    }

    public NonNullTypeMapper(TypeOwner owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }
}
