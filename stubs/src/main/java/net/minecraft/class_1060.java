// Stand-in for Minecraft's TextureManager (class_1060): the registered textures by id.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new ConcurrentHashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        this.textures.put(id, texture);
        System.out.println("[texture] " + id + " <- " + texture);
    }
}
