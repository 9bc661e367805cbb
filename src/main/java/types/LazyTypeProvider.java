/*
 * Produces, on each invoke, one of three values for the held class descriptor, chosen by caseId.
 * Case 0 gives a default simple type, case 1 gives an InnerScopeWrapper over the class's
 * unsubstituted member scope, and any other value gives a ReceiverParameter for the class. Each
 * call builds a new object; nothing is cached here. The type branch builds a RefinedTypeFactory
 * from this instance and the number 1 and hands it to the type factory.
 */
package types;

import java.util.List;

import errortypes.ErrorType;
import errortypes.ErrorTypeKind;
import errortypes.ErrorUtils;
import functions.ActionFunction;
import refinement.RefinedTypeFactory;
import scopes.InnerScopeWrapper;
import scopes.MemberScope;
import typesystem.SimpleType;
import typesystem.TypeAttributes;
import typesystem.TypeConstructor;
import typesystem.TypeFactory;
import typesystem.TypeUtils;

public final class LazyTypeProvider implements ActionFunction {
    public final int caseId;
    public final ClassDescriptor host;

    @Override
    public final Object invoke() {
        int caseId = this.caseId;
        ClassDescriptor host = this.host;
        switch (caseId) {
            case 0:
                {
                    // Default type of the class, or an error type for error classes
                    MemberScope declaringType = host.getUnsubstitutedMemberScope();
                    RefinedTypeFactory substitutor = new RefinedTypeFactory(this, 1);
                    ErrorType emptyAttributes = TypeUtils.PLACEHOLDER;

                    SimpleType result;
                    // Error classes yield an error type labelled with the class's string form
                    // instead of a type built from its constructor. The member scope fetched above
                    // is still read, but it goes unused on this path.
                    if (ErrorUtils.isError(host)) {
                        result =
                                ErrorUtils.createErrorType(
                                        ErrorTypeKind.UNABLE_TO_SUBSTITUTE_TYPE,
                                        host.toString()
                                );
                    } else {
                        TypeConstructor declaration = host.getTypeConstructor();
                        // reportNull records the numbered failure, and throw null then raises
                        // NullPointerException, so a class with no type constructor or member
                        // scope aborts here.
                        if (declaration == null) {
                            TypeUtils.reportNull(12);
                            throw null;
                        }
                        if (declaringType == null) {
                            TypeUtils.reportNull(13);
                            throw null;
                        }

                        // Each type parameter of the constructor gets its default projection, kept
                        // in parameter order.
                        List parameters = TypeUtils.getDefaultTypeProjections(declaration.getParameters());

                        TypeAttributes.COMPANION.getClass();

                        // Combines empty attributes, the constructor, the default arguments, the
                        // member scope and the substitutor into one simple type; the boolean is
                        // passed as false.
                        result =
                                TypeFactory.simpleTypeWithScope(
                                    TypeAttributes.EMPTY,
                                    declaration,
                                    parameters,
                                    false,
                                    declaringType,
                                    substitutor
                                );
                    }
                    return result;
                }
            case 1:
                return new InnerScopeWrapper(host.getUnsubstitutedMemberScope());
            default:
                return new ReceiverParameter(host);
        }
    }

    /**
     * caseId is not validated; any int is accepted, and values other than 0 and 1 take the default
     * branch.
     */
    public LazyTypeProvider(ClassDescriptor host, int caseId) {
        this.caseId = caseId;
        this.host = host;
    }
}
