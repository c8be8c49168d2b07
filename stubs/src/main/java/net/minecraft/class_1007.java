// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): a mixin target only.
package net.minecraft;

public abstract class class_1007 extends class_922 {
}
