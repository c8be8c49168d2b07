// Stand-in for Minecraft's PlayerListEntry (class_640): a player's profile and skin textures.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile field_3741;

    public class_640(GameProfile profile) {
        this.field_3741 = profile;
    }

    public class_8685 method_52810() {
        class_2960 skin = class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");
        return new class_8685(new class_12079.class_10726(skin, skin), null, null, class_8685.class_7920.WIDE, false);
    }
}
