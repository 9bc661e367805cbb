/*
 * Holds one shared list, built at class load, containing the SigV4 auth scheme.
 */
package mapping;

import app.cloudwatch.serde.ListFactory;
import app.net.support.ProtocolUtils;
import java.util.List;

public abstract class Defaults {
    public static final List defaultEntryList = ListFactory.singletonList(ProtocolUtils.createSigV4AuthScheme());
}
