package com.alterel.func.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.picksinit.PicksMob;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Get process information of running aps.
 * 
 * 
 */
public class ProcessInfoHelper {
    /**
     * -1 means the total is not known yet. It is filled lazily and raised by getPhoneMemoryInfo.
     */
    private static long sTotalMemByte = -1;

    // ////////////////////////////////////////////////
    // Common APIs.
    // ////////////////////////////////////////////////

    /**
     * Get avaliable memory size. The unit is byte
     */
    public static long getAvailableMemoryByte() {
        return getPhoneMemoryInfo().getAvailableMemoryByte();
    }

    /**
     * Obtain the size of memory has been installed in the phone. The unit is
     * byte
     */
    public static long getTotalMemoryByte() {
        // Values up to 1, including 0 and -1, count as unknown and force a fresh read. A failed
        // read is therefore retried on the next call.
        if (sTotalMemByte > 1) {
            return sTotalMemByte;
        } else {
            sTotalMemByte = getPhoneMemoryInfo().getTotalMemoryByte();
            return sTotalMemByte;
        }
    }

    /**
     * Obtain the percentage for the used memory.
     */
    public static int getUsedMemoryPercentage() {
        return getPhoneMemoryInfo().getUsedMemoryPercentage();
    }

    /**
     * Directly get the memory info.
     */
    public static IPhoneMemoryInfo getPhoneMemoryInfo() {

        PhoneMemoryInfo phoneMemInfo = new PhoneMemoryInfo(
                ProcessInfoHelperImpl.getAvailableMemoryByteDirect(),
                ProcessInfoHelperImpl.getTotalMemoryByteDirect());
        // Only a positive total larger than the cached one replaces the cache. The cached total
        // never shrinks.
        if (sTotalMemByte < phoneMemInfo.getTotalMemoryByte()
                && 0 < phoneMemInfo.getTotalMemoryByte()) {
            sTotalMemByte = phoneMemInfo.getTotalMemoryByte();
        }
        return phoneMemInfo;
    }

    /**
     * Quickly obtain total memory byte.
     */
    public static long getTotalMemoryByteFast() {
        // Same caching rule as getTotalMemoryByte. This variant skips building a full
        // PhoneMemoryInfo.
        if (sTotalMemByte > 1) {
            return sTotalMemByte;
        } else {
            sTotalMemByte = ProcessInfoHelperImpl.getTotalMemoryByteDirect();
            return sTotalMemByte;
        }
    }

    private static Method sMethodGetTotalPss = null;
    private static Method sMethodGetProcessMemoryInfo = null;

    /**
     * Get the total PSS memory of the given processes, in bytes.
     * @param lstpid process ids
     */
    public static long getProcessMemory(ActivityManager am, ArrayList lstpid) {
        long lProcessMem = 0;
        // A null or empty list gives 0 bytes.
        if (null == lstpid || 0 == lstpid.size()) {
            return lProcessMem;
        }

        int nSize = lstpid.size();
        int[] arrInt = new int[nSize];
        for (int i = 0; i < nSize; i++) {
            // Unboxing sits outside the try. A null or non-Integer element throws to the caller.
            arrInt[i] = (Integer) lstpid.get(i);
        }

        try {
            Debug.MemoryInfo[] pInfo = getMemoryInfosByPids(am, arrInt);
            if (null != pInfo && pInfo.length > 0) {
                long total = 0;
                for (int i = 0; i < pInfo.length; i++) {
                    total += getTotalPssMemory(pInfo[i]);
                }
                // getTotalPss reports kilobytes. For example, two processes at 3000 and 5000 KB
                // give 8000 * 1024 = 8,192,000 bytes.
                lProcessMem = total * 1024;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lProcessMem;
    }

    /**
     * Invoke getTotalPss() by reflection.
     */
    private static int getTotalPssMemory(Debug.MemoryInfo memoryInfo) {
        int total = 0;
        try {
            // The Method is looked up once and reused for all later calls.
            if (null == sMethodGetTotalPss) {
                sMethodGetTotalPss = memoryInfo.getClass().getMethod("getTotalPss");
            }
            total = (Integer) sMethodGetTotalPss.invoke(memoryInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * invoke ActivityManager.getProcessMemoryInfo
     */
    private static Debug.MemoryInfo[] getMemoryInfosByPids(ActivityManager am, int[] lstpid) {
        Debug.MemoryInfo[] pInfo = null;
        try {
            if (null == sMethodGetProcessMemoryInfo) {
                sMethodGetProcessMemoryInfo = ActivityManager.class.getMethod(
                        "getProcessMemoryInfo", int[].class);
            }
            pInfo = (Debug.MemoryInfo[]) sMethodGetProcessMemoryInfo.invoke(am, new Object[] { lstpid });
        } catch (Exception e) {
            // On failure this returns null, and getProcessMemory then reports 0.
            e.printStackTrace();
        }
        return pInfo;
    }

    /**
     * Get the launch intent of a package; returns null if the lookup throws.
     */
    public static Intent getLaunchIntentForPackage(String pkg) {
        // This line sits outside the try, so a failure getting the context or package manager is
        // not caught.
        PackageManager pkManager = PicksMob.getInstance().getContext().getPackageManager();
        Intent intentIns = null;
        try {
            intentIns = pkManager.getLaunchIntentForPackage(pkg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intentIns;
    }

    /**
     * Check whether a permission is granted; treated as denied if the check throws.
     */
    public static boolean checkPermission(String permissionName) {
        // A null permission name counts as not granted.
        if (null != permissionName) {
            Context ctx = PicksMob.getInstance().getContext();
            // Starting from PERMISSION_DENIED makes a check that throws count as denied.
            int checkPermissionResult = PackageManager.PERMISSION_DENIED;
            try {
                checkPermissionResult = ctx
                        .checkCallingOrSelfPermission(permissionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (checkPermissionResult != PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    private static boolean mDebug = false;
}
