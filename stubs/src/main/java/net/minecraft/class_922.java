// Stand-in for Minecraft's LivingEntityRenderer (class_922): a mixin target only.
package net.minecraft;

public abstract class class_922 extends class_897 {
}
