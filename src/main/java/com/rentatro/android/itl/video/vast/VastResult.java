/*
 * Wraps a VastError so it can be delivered to onVastError, and writes that single error when
 * parceled. Equality and hash code go through the error, which in turn compares only messages.
 */
package com.rentatro.android.itl.video.vast;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public final class VastResult implements Parcelable {

    private VastError error;

    /**
     * Only the error is kept; the context argument is not stored.
     */
    public VastResult(Context context, VastError error) {
        this.error = error;
    }

    public final VastError getError() {
        return this.error;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VastResult other = (VastResult) obj;
        if (error == null) {
            if (other.error != null)
                return false;
        } else if (!error.equals(other.error))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null error hashes to 31; otherwise the result is 31 plus the error's hash.
        result = prime * result + ((error == null) ? 0 : error.hashCode());
        return result;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.error, flags);
    }

}
