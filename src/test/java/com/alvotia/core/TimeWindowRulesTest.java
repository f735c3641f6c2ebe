package com.alvotia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The time-window rules: each time of day opens a window from 45 minutes before it to 15 minutes
 * after it, on yesterday, today and tomorrow (so windows cross midnight), and the next alarm waits
 * for the next time of day.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeWindowRulesTest {

    /** Today (local time) at hh:mm. */
    private static long at(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static TimestampStore clockAt(final long now) {
        return (TimestampStore) Proxy.newProxyInstance(TimestampStore.class.getClassLoader(),
                new Class<?>[]{TimestampStore.class}, (proxy, method, args) ->
                        method.getName().equals("getTimestamp") || method.getName().equals("getLastTimestamp") ? now : null);
    }

    /** Settings that answer each read with its default, the time windows with {@code windows} when given. */
    private static SettingsStore settings(final Set<IntPair> windows) {
        return (SettingsStore) Proxy.newProxyInstance(SettingsStore.class.getClassLoader(),
                new Class<?>[]{SettingsStore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getRecordSet") && windows != null) {
                        return windows;
                    }
                    return args != null && args.length == 2 ? args[1] : null;
                });
    }

    private static ConsentManager2 policy(final boolean remote) {
        return (ConsentManager2) Proxy.newProxyInstance(ConsentManager2.class.getClassLoader(),
                new Class<?>[]{ConsentManager2.class}, (proxy, method, args) ->
                        method.getName().equals("isRemote") ? remote : null);
    }

    /** The risk levels the checker publishes when it starts at {@code now}. */
    private static List<Integer> levelsAt(long now, Set<IntPair> windows, boolean remote) {
        final List<Integer> levels = new ArrayList<>();
        EventBus3 bus = (EventBus3) Proxy.newProxyInstance(EventBus3.class.getClassLoader(),
                new Class<?>[]{EventBus3.class}, (proxy, method, args) -> {
                    if (args != null && args.length > 0 && args[0] instanceof RiskLevel) {
                        levels.add(((RiskLevel) args[0]).getLevel());
                    }
                    return null;
                });
        TimeWindowChecker checker = new TimeWindowChecker.TimeWindowCheckerBuilder(
                RuntimeEnvironment.getApplication(), bus)
                .withClock(clockAt(now))
                .withPolicy(policy(remote))
                .withConfig(settings(windows))
                .build();
        checker.registerSubscriptions();
        checker.onStart();
        return levels;
    }

    @Test
    public void theCheckerReportsWhetherNowIsInsideAWindow() {
        // Default times 12:00, 12:30 and 13:00: inside from 11:15 to 13:15, bounds included.
        assertEquals(Arrays.asList(1), levelsAt(at(11, 15), null, true));
        assertEquals(Arrays.asList(1), levelsAt(at(12, 45), null, true));
        assertEquals(Arrays.asList(1), levelsAt(at(13, 15), null, true));
        assertEquals(Arrays.asList(0), levelsAt(at(11, 14), null, true));
        assertEquals(Arrays.asList(0), levelsAt(at(13, 16), null, true));
        // Without the remote policy nothing is reported.
        assertEquals(Arrays.asList(), levelsAt(at(12, 0), null, false));
    }

    @Test
    public void configuredWindowsCrossMidnight() {
        // 00:10 opens its window at 23:25 the day before; 23:50 keeps it open until 00:05.
        Set<IntPair> windows = new HashSet<>(Arrays.asList(new IntPair(0, 10), new IntPair(23, 50)));
        assertEquals(Arrays.asList(1), levelsAt(at(23, 30), new HashSet<>(Arrays.asList(new IntPair(0, 10))), true));
        assertEquals(Arrays.asList(1), levelsAt(at(0, 5), new HashSet<>(Arrays.asList(new IntPair(23, 50))), true));
        assertEquals(Arrays.asList(0), levelsAt(at(12, 0), windows, true));
    }

    @Test
    public void theNextDelayIsToTheNextTimeOfDayEvenTomorrow() {
        Set<IntPair> times = new HashSet<>(Arrays.asList(new IntPair(12, 0), new IntPair(12, 30), new IntPair(13, 0)));
        assertEquals(TimeUnit.MINUTES.toMillis(20), new TimeWindowScheduler.Builder()
                .setTimestamps(times).setClock(clockAt(at(12, 10))).build().getNextDelay());
        // A time of day equal to now is not next: the next one is.
        assertEquals(TimeUnit.MINUTES.toMillis(30), new TimeWindowScheduler.Builder()
                .setTimestamps(times).setClock(clockAt(at(12, 0))).build().getNextDelay());
        long tomorrowNoon = at(12, 0) + TimeUnit.DAYS.toMillis(1);
        long delay = new TimeWindowScheduler.Builder().setTimestamps(times).setClock(clockAt(at(14, 0))).build().getNextDelay();
        assertTrue(Math.abs(delay - (tomorrowNoon - at(14, 0))) <= TimeUnit.HOURS.toMillis(1)); // a DST change may shift it by an hour
        assertEquals(Long.MAX_VALUE, new TimeWindowScheduler.Builder()
                .setTimestamps(new HashSet<IntPair>()).setClock(clockAt(at(14, 0))).build().getNextDelay());
    }
}
