package app.access;

import app.account.User;

import callbacks.ActionFunction;
import callbacks.ConfigBuilderBlock;

/**
 * Four yes-or-no checks on users and names; none of them returns a reason.
 */
public interface AccessPolicy {
    boolean checkAccess(User user, ActionFunction actionFunction);

    boolean checkEditAccess(User user, ConfigBuilderBlock configBuilderBlock);

    boolean isReserved(String name);

    boolean isValidName(String name);
}
