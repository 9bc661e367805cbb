/*
 * Declares access checks against an ExternalAppInfo: checkAccess takes a no-argument callback,
 * checkEditAccess a callback receiving an Intent, and both return a boolean, as do the two String
 * name tests.
 */
package app.access;

import android.content.Intent;

import app.external.ExternalAppInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface AccessPolicy {
    boolean checkAccess(ExternalAppInfo externalAppInfo, Function0<Unit> block);

    boolean checkEditAccess(ExternalAppInfo externalAppInfo, Function1<? super Intent, Unit> block);

    boolean isReserved(String name);

    boolean isValidName(String name);
}
