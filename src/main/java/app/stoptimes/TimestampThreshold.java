/*
 * Limits the Material date picker to days at or after a fixed epoch-millisecond timestamp. It is
 * Parcelable so the picker's calendar constraints can be saved and restored. writeToParcel stores
 * the single long, and the Parcel constructor, reached through CREATOR, reads it back.
 */
package app.stoptimes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints.DateValidator;

import kotlin.jvm.internal.Intrinsics;

public final class TimestampThreshold implements DateValidator, Parcelable {
    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<TimestampThreshold> CREATOR = new Creator();
    public final long timestamp;

    static final class Creator implements Parcelable.Creator<TimestampThreshold> {
        Creator() {
        }

        public TimestampThreshold createFromParcel(Parcel parcel) {
            if (parcel != null) {
                return new TimestampThreshold(parcel);
            }
            Intrinsics.checkParameterIsNotNull(parcel, "source");
            throw null;
        }

        public TimestampThreshold[] newArray(int i) {
            return new TimestampThreshold[i];
        }
    }

    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    public TimestampThreshold(long timestamp) {
        this.timestamp = timestamp;
    }

    public TimestampThreshold(Parcel parcel) {
        if (parcel != null) {
            // Reads the one long that writeToParcel wrote; any added field would need the same
            // order on both sides.
            this.timestamp = parcel.readLong();
        } else {
            Intrinsics.checkParameterIsNotNull(parcel, "source");
            throw null;
        }
    }

    /**
     * Inclusive bound: with timestamp 1000, isValid(1000) is true and isValid(999) is false.
     */
    public boolean isValid(long date) {
        return date >= this.timestamp;
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeLong(this.timestamp);
        } else {
            Intrinsics.checkParameterIsNotNull(parcel, "dest");
            throw null;
        }
    }
}
