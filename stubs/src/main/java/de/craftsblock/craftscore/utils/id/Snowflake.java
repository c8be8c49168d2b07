// Stand-in for CraftsCore (the mod maker's library, not served by any registry): only what AirClient and its launcher call.
package de.craftsblock.craftscore.utils.id;

public final class Snowflake {
    private static final long EPOCH = 1704067200000L;
    private static long last;

    private Snowflake() {}

    // (millis since 2024-01-01) << 22, bumped by one when that would not exceed the last id.
    public static synchronized long generate() { return last = Math.max((System.currentTimeMillis() - EPOCH) << 22, last + 1); }
}
