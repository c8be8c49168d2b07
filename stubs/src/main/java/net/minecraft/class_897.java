// Stand-in for Minecraft's EntityRenderer (class_897): a mixin target only.
package net.minecraft;

public abstract class class_897 {
}
