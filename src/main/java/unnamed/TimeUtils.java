/*
 * Defines a one-day interval of 86,400,000 ms and a strict expiry check, so a timestamp exactly
 * one day old has not yet expired.
 */
package unnamed;

public final class TimeUtils {
    public static final long REFRESH_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * True when more than the refresh interval has passed since last.
     */
    public static boolean isExpired(long now, long last) {
        return now - last > REFRESH_INTERVAL_MILLIS;
    }
}
