// Stand-in for Minecraft's Toast (class_368).
package net.minecraft;

/**
 * Has no methods, unlike Minecraft's Toast, which declares drawing methods.
 */
public interface class_368 {
}
