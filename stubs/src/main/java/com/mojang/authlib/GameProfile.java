// Stand-in for Mojang authlib (not served by any registry): only what AirClient and its launcher call.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {}
