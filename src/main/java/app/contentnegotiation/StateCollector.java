/*
 * Holds a set built from the input stream types joined with the content negotiation defaults' raw
 * types, plus a list that starts empty.
 */
package app.contentnegotiation;

import collections.ActionBase;
import collections.ListUtils;

import java.util.ArrayList;
import java.util.Set;

public final class StateCollector {
    public final Set sources =
            ListUtils.toSet(
                    ActionBase.plus(
                            InputStreamTypesKt.getInputStreamTypes(),
                            (Iterable) ContentNegotiationDefaults.INSTANCE.getRawTypes()
                    )
            );

    public final ArrayList pending =
            new ArrayList<>();
}
