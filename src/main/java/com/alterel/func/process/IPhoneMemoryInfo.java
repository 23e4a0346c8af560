package com.alterel.func.process;

import android.os.Parcelable;

/**
 * Interface for the mem info.
 *
 */
public interface IPhoneMemoryInfo extends Parcelable {

    /**
     * Update state: real data.
     */
    static final int STATE_REAL_DATA = 1;

    /**
     * Update state: This is the cache from last update.
     */
    static final int STATE_CACHED_DATA = 2;

    /**
     * Get the total amount of memory on the phone.
     */
    public long getTotalMemoryByte();

    /**
     * Get the used memory percentage.
     */
    public int getUsedMemoryPercentage();

    /**
     * Get the available memory byte.
     */
    public long getAvailableMemoryByte();

    /**
     * Get the update state of this data.
     */
    public int getState();

    /**
     * Short timeout value exposed to caller.
     */
    public static final int TIMEOUT_SHORT = 20000;

    /**
     * Long timeout value exposed to caller.
     */
    public static final int TIMEOUT_LONG = 80000;

    /**
     * The default used memory percentage.
     */
    public static final int DEFAULT_USED_MEMORY_PERCENT = 85;

    /**
     * Android uses this to rebuild instances received through a Parcel. Every instance it builds
     * is a PhoneMemoryInfo.
     */
    public static final android.os.Parcelable.Creator CREATOR = new PhoneMemoryInfoCreator();

}
