// Stand-in for the ASUS push SDK's DataBuffer: the parcelable payload of its AIDL push bridge,
// carrying a Bundle of the message's values.
package cn.asus.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class DataBuffer implements Parcelable {
    public static final Parcelable.Creator<DataBuffer> CREATOR = new Parcelable.Creator<DataBuffer>() {
        @Override
        public DataBuffer createFromParcel(Parcel in) {
            return new DataBuffer(in);
        }

        @Override
        public DataBuffer[] newArray(int size) {
            return new DataBuffer[size];
        }
    };

    private final Bundle bundle;

    public DataBuffer(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public DataBuffer(Parcel in) {
        bundle = in.readBundle(DataBuffer.class.getClassLoader());
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
