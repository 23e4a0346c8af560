/*
 * Feeds a fixed MemoryInfo into the Robolectric ActivityManager shadow and checks the helper's
 * used-memory percentage and available bytes against it.
 */
package com.alterel.func.process;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProcessInfoHelperTest {

    @Test
    public void usedMemoryPercentageComesFromTheDevicesMemoryInfo() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 3000L * 1024 * 1024;
        info.availMem = 1000L * 1024 * 1024;
        shadowOf(am).setMemoryInfo(info);
        // 3000 MiB total and 1000 MiB free leave 2000/3000 = 66.67 percent used, which the helper
        // must truncate to 66.
        assertEquals(66, ProcessInfoHelper.getUsedMemoryPercentage());
        assertEquals(info.availMem, ProcessInfoHelper.getAvailableMemoryByte());

        info.totalMem = 0;
        shadowOf(am).setMemoryInfo(info);
        // A total of zero must give the default percentage instead of dividing by zero.
        assertEquals(IPhoneMemoryInfo.DEFAULT_USED_MEMORY_PERCENT, ProcessInfoHelper.getUsedMemoryPercentage());
    }
}
