/*
 * Each getter builds a new MemoryInfo from ActivityManager, through the context PicksMob holds.
 * Reading total and available one after the other therefore makes two queries, whose figures can
 * come from different moments.
 */
package com.alterel.func.process;

import android.app.ActivityManager;
import android.content.Context;

import com.picksinit.PicksMob;

/**
 * Reads the memory figures from the system each time, through the SDK's context.
 */
final class ProcessInfoHelperImpl {

    static long getAvailableMemoryByteDirect() {
        return getMemoryInfo().availMem;
    }

    static long getTotalMemoryByteDirect() {
        return getMemoryInfo().totalMem;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager am = (ActivityManager) PicksMob.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
