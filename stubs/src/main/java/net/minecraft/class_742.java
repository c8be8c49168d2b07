// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742).
package net.minecraft;

import java.util.UUID;

public class class_742 extends class_11890 {
    public class_742(int id, UUID uuid, String name) {
        super(id, uuid, name);
    }
}
