package app.session;

import kotlinx.serialization.Serializable;

import xa.i0_2;

@Serializable
public enum UserRole {
    TEACHER,
    GUEST,
    UNAUTHENTICATED,
    UNAUTHENTICATED_BUT_WITH_GUEST_AUTHENTICATED;

    /**
     * Built from values(), so entry order follows declaration order.
     */
    private static final ja.a entries = nm.p_2.p(values());

    public static ja.a getEntries() {
        return entries;
    }

    public static final RoleCompanion Companion = new RoleCompanion();

    /**
     * Created in PUBLICATION mode; RoleCompanion reads this delegate to get the serializer.
     */
    static final ca.g_2 cachedSerializerDelegate = i0_2.G(ca.i_2.PUBLICATION, AuthSessionTypeSerializerFactory.INSTANCE);
}
