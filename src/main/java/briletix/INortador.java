/*
 * IInterface type with no methods, returned by BrileTixProxy.getNortador and implemented by
 * NortadorProxy.
 */
package briletix;

import android.os.IInterface;

public interface INortador extends IInterface {
}
