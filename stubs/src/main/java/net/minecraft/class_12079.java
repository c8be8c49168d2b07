// Stand-in for Minecraft's ClientAsset (class_12079), its texture type and resource texture record.
package net.minecraft;

public interface class_12079 {
    interface class_12081 extends class_12079 {
    }

    record class_10726(class_2960 id, class_2960 texturePath) implements class_12081 {
    }
}
