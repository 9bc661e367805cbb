/*
 * Parcelable pair of an int ordinal and a name; writeToParcel writes the int before the string,
 * the order SourceBeanCreator reads them back in.
 */
package source;

import android.os.Parcel;
import android.os.Parcelable;

public class SourceBean implements Parcelable {
    public static final Creator<SourceBean> CREATOR = new SourceBeanCreator();

    public int ordinal;
    public String name;

    @Override
    public final int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public final String toString() {
        return "SourceBean{"
                + "ordinal=" + ordinal
                + ", name='" + name + '\'' + '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal);
        dest.writeString(this.name);
    }
}
