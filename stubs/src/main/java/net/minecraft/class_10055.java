// Stand-in for Minecraft's PlayerEntityRenderState (class_10055): network id, score line, and the
// deadmau5 ears flag (named here as in the game's own mappings; its intermediary name was not at hand).
package net.minecraft;

public class class_10055 extends class_10017 {
    public int field_53528;
    public class_2561 field_53525;
    public boolean extraEars;
}
