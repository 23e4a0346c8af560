/*
 * Rebuilds a PhoneMemoryInfo from a Parcel by reading values straight into its fields, and makes
 * typed arrays when unparcelling.
 */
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
        PhoneMemoryInfo info = new PhoneMemoryInfo();
        // Parcel reads are sequential, so this order of two longs, two ints and a long must match
        // how the data was written.
        info.mTotalMemoryByte = source.readLong();
        info.mAvailableMemoryByte = source.readLong();
        info.mUsedMemoryPercent = source.readInt();
        info.mState = source.readInt();
        info.mAvailableMemoryByteReal = source.readLong();
        return info;
    }

    @Override
    public final IPhoneMemoryInfo[] newArray(int size) {
        return new PhoneMemoryInfo[size];
    }

};
