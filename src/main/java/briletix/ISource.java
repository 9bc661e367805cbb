package briletix;

import android.os.IInterface;

/**
 * The vendor's "com.hht.support.ISource" binder interface.
 */
public interface ISource extends IInterface {
}
