/*
 * Lists the four roles recorded with each stored session. Its serializer is created lazily from
 * AuthSessionTypeSerializerFactory in PUBLICATION mode: concurrent first reads may each build one,
 * but only one value is kept, and RoleCompanion returns that value.
 */
package app.session;

import kotlinx.serialization.Serializable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Serializable
public enum UserRole {
    TEACHER,
    GUEST,
    UNAUTHENTICATED,
    UNAUTHENTICATED_BUT_WITH_GUEST_AUTHENTICATED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

    public static final RoleCompanion Companion = new RoleCompanion();

    static final Lazy cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, AuthSessionTypeSerializerFactory.INSTANCE);
}
