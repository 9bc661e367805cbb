/*
 * A CoroutineScope that runs a Request with a ClassDescriptor as a suspending call and exposes its
 * RequestSettings.
 */
package net.obverel;

import coroutines.Continuation2;
import descriptors.ClassDescriptor;
import kotlinx.coroutines.CoroutineScope;
import request.Request;

public interface HttpEngine extends CoroutineScope {
    Object execute(ClassDescriptor descriptor, Request request, Continuation2 continuation2);

    RequestSettings getSettings();
}
