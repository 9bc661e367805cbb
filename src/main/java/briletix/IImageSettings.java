package briletix;

import android.os.IInterface;

/**
 * The vendor's "com.hht.support.IImageSettings" binder interface.
 */
public interface IImageSettings extends IInterface {
}
