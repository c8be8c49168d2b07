// Stand-in for Brigadier (not served by any registry): only what AirClient and its launcher call.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
