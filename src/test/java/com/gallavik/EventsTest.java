/*
 * Checks that Xlab.initEvent reports each day event only once. It moves the package's first
 * install time back a given number of days and counts the event names logged under the Xlab tag.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Runs initEvent twice on launches the given days after the install; counts each event.
     */
    private static void launchDaysAfterInstall(long days, int registers, int nextDayStays) {
        Context context = Xlab.getContext();
        // Robolectric's package manager lets the test set the install time that
        // AppUtils.getFirstInstallTime reads.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - days * DAY;
        Xlab.initEvent(context);
        // The second call must add nothing, because the first has already stored the event's flag.
        Xlab.initEvent(context);
        assertEquals(registers, count("onEventRegister"));
        assertEquals(nextDayStays, count("onNextDayStay"));
    }

    private static long count(String event) {
        return ShadowLog.getLogsForTag("Xlab").stream().filter(log -> log.msg.equals(event)).count();
    }

    @Test
    public void installDayReportsRegisterOnce() {
        launchDaysAfterInstall(0, 1, 0);
    }

    @Test
    public void nextDayReportsStayOnce() {
        launchDaysAfterInstall(1, 0, 1);
    }

    @Test
    public void laterDaysReportNothing() {
        // Three days out neither branch matches, since only days 0 and 1 report anything.
        launchDaysAfterInstall(3, 0, 0);
    }

}
