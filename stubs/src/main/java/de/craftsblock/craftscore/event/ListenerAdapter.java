// Stand-in for CraftsCore (the mod maker's library, not served by any registry): only what AirClient and its launcher call.
package de.craftsblock.craftscore.event;

public interface ListenerAdapter {}
