package app.contentnegotiation;

import collections.ActionBase;
import collections.ListUtils;

import java.util.ArrayList;
import java.util.Set;

public final class StateCollector {
    /**
     * Built once per instance from InputStreamTypes.types followed by
     * ContentNegotiationDefaults.rawTypes.
     */
    public final Set sources =
            ListUtils.toSet(
                    ActionBase.plus(
                            InputStreamTypes.types,
                            (Iterable) ContentNegotiationDefaults.rawTypes
                    )
            );

    public final ArrayList pending =
            new ArrayList<>();
}
