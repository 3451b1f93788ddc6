/*
 * Describes a VAST failure as a type, a code and a message, and can be written to a Parcel.
 * Equality and hash code depend on the message alone, so two errors with different types or codes
 * but the same message are equal.
 */
package com.rentatro.android.itl.video.vast;

import android.os.Parcel;
import android.os.Parcelable;

public class VastError implements Parcelable {
    private VastErrorType type;
    private VastErrorCode code;
    private String message;

    public VastError(VastErrorType type, VastErrorCode code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VastError other = (VastError) obj;
        if (message == null) {
            if (other.message != null)
                return false;
        } else if (!message.equals(other.message))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((message == null) ? 0 : message.hashCode());
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the type, then the code, then the message. The type and code go through
        // writeParcelable, so a reader must read them back in that order.
        dest.writeParcelable(this.type, flags);
        dest.writeParcelable(this.code, flags);
        dest.writeString(this.message);
    }

}
