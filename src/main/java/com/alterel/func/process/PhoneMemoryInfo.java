/*
 * Holds one snapshot of total and available memory and the used share derived from them, read
 * through IPhoneMemoryInfo and written to a Parcel field by field.
 */
package com.alterel.func.process;

import android.os.Parcel;

/**
 * The phone's memory figures at one moment.
 */
public class PhoneMemoryInfo implements IPhoneMemoryInfo {
    /**
     * Fields are package-private so code in this package can fill them directly; the no-argument
     * constructor leaves every one at zero.
     */
    long mTotalMemoryByte;
    long mAvailableMemoryByte;
    int mUsedMemoryPercent;
    int mState;
    /**
     * Set equal to the available figure at construction; no getter returns it, and it only travels
     * in the parcel.
     */
    long mAvailableMemoryByteReal;

    PhoneMemoryInfo() {
    }

    /**
     * Real data. The used percentage is the part of the total that is not available, rounded
     * down; an unknown (not positive) total gives DEFAULT_USED_MEMORY_PERCENT.
     */
    PhoneMemoryInfo(long availableMemoryByte, long totalMemoryByte) {
        mAvailableMemoryByte = availableMemoryByte;
        mAvailableMemoryByteReal = availableMemoryByte;
        mTotalMemoryByte = totalMemoryByte;
        mState = STATE_REAL_DATA;
        if (totalMemoryByte > 0) {
            // The product is computed in long before the cast. Example: total 4000 and available
            // 1001 give 2999 * 100 / 4000 = 74.
            mUsedMemoryPercent = (int) ((totalMemoryByte - availableMemoryByte) * 100 / totalMemoryByte);
        } else {
            mUsedMemoryPercent = DEFAULT_USED_MEMORY_PERCENT;
        }
    }

    @Override
    public long getTotalMemoryByte() {
        return mTotalMemoryByte;
    }

    @Override
    public int getUsedMemoryPercentage() {
        return mUsedMemoryPercent;
    }

    @Override
    public long getAvailableMemoryByte() {
        return mAvailableMemoryByte;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order PhoneMemoryInfoCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mTotalMemoryByte);
        dest.writeLong(mAvailableMemoryByte);
        dest.writeInt(mUsedMemoryPercent);
        dest.writeInt(mState);
        dest.writeLong(mAvailableMemoryByteReal);
    }
}
