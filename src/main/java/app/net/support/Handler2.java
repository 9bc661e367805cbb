/*
 * Suspending handler contract over a class descriptor and request options, resumed through the
 * continuation.
 */
package app.net.support;

import descriptor.ClassDescriptor;
import invocation.RequestOptions;
import kotlin.coroutines.Continuation;

public interface Handler2 {
    Object handle(ClassDescriptor descriptor, RequestOptions options, Continuation continuation);
}
