// Stand-in for Minecraft's PlayerLikeEntity (class_11890).
package net.minecraft;

import java.util.UUID;

public class class_11890 extends class_1309 {
    public class_11890(int id, UUID uuid, String name) {
        super(id, uuid, name);
    }
}
