/*
 * Returns the UserRole serializer, the value cached by the enum's lazy delegate.
 */
package app.session;

import kotlinx.serialization.KSerializer;

public final class RoleCompanion {
    public final KSerializer<UserRole> serializer() {
        return (KSerializer<UserRole>) UserRole.cachedSerializerDelegate.getValue();
    }
}
