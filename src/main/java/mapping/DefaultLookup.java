/*
 * Resolves every request to the same shared default entry list, whatever the request holds.
 */
package mapping;

import app.logging.LogTag;
import app.net.support.RequestContext;
import app.net.support.Resolver;
import app.util2.RuntimeUtils;

public final class DefaultLookup implements Resolver {
    public static final DefaultLookup performLookup = new DefaultLookup();

    @Override
    public final Object resolve(RequestContext request) {
        // request must be non-null, since its attributes are read.
        String tagName = (String) RuntimeUtils.getOrNull(request.attributes, LogTag.TAG);
        return Defaults.defaultEntryList;
    }
}
