package com.rentatro.android.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries a content wrapper through an Intent extra. The wrapper itself cannot be parcelled, so
 * only its key travels; the object waits in a process-wide registry under that key.
 */
public final class AndroidVideoSharable implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SharableCreator();
    private static final Map<String, Object> registry = new HashMap<String, Object>();
    private final String key;

    public AndroidVideoSharable(Object obj, String key) {
        this.key = key;
        synchronized (registry) {
            registry.put(key, obj);
        }
    }

    AndroidVideoSharable(Parcel in) {
        key = in.readString();
    }

    public Object obj() {
        synchronized (registry) {
            return registry.get(key);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(key);
    }
}
