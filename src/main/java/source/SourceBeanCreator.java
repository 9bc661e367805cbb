/*
 * Rebuilds a SourceBean by reading the int then the string, matching writeToParcel; newArray
 * returns a typed array of the requested length whose slots are null.
 */
package source;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator behind {@link SourceBean#CREATOR}.
 */
public final class SourceBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        SourceBean bean = new SourceBean();
        bean.ordinal = source.readInt();
        bean.name = source.readString();
        return bean;
    }

    @Override
    public final Object[] newArray(int size) {
        return new SourceBean[size];
    }
}
