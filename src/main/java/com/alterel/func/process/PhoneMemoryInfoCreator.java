package com.alterel.func.process;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Auxiliary Creator class for building Parcelable objects from IPC.
 *
 */
final class PhoneMemoryInfoCreator implements Parcelable.Creator {

    @Override
    public final IPhoneMemoryInfo createFromParcel(Parcel source) {
        PhoneMemoryInfo obj = new PhoneMemoryInfo();
        // The fields must be read in exactly the order they were written to the parcel: long,
        // long, int, int, long. A mismatch silently scrambles the values.
        obj.mTotalMemoryByte = source.readLong();
        obj.mAvailableMemoryByte = source.readLong();
        obj.mUsedMemoryPercent = source.readInt();
        obj.mState = source.readInt();
        obj.mAvailableMemoryByteReal = source.readLong();
        return obj;
    }

    @Override
    public final IPhoneMemoryInfo[] newArray(int size) {
        return new PhoneMemoryInfo[size];
    }

};
