// Stand-in for Minecraft's Entity (class_1297): only what AirClient and the launcher use.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final int id;
    private final UUID uuid;
    private final String name;
    /**
     * Entities start at y 64 here; the game's Entity starts at the origin.
     */
    public double x, y = 64, z;

    public class_1297(int id, UUID uuid, String name) {
        this.id = id;
        this.uuid = uuid;
        this.name = name;
    }

    public int method_5628() {
        return this.id;
    }

    public UUID method_5667() {
        return this.uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(this.name);
    }

    public double method_23317() {
        return this.x;
    }

    public double method_23318() {
        return this.y;
    }

    public double method_23321() {
        return this.z;
    }
}
