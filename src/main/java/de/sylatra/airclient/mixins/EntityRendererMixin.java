/*
 * Prepends a per-player prefix from the client's prefix manager to entity labels by rewriting the
 * first text argument of renderLabelIfPresent at method entry; render states that are not
 * class_10055 pass through unchanged.
 */
package de.sylatra.airclient.mixins;

import com.llamalad7.mixinextras.sugar.Local;

import de.sylatra.airclient.Client;

import net.minecraft.class_10017;
import net.minecraft.class_10055;
import net.minecraft.class_2561;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_897.class)
public abstract class EntityRendererMixin {
    @ModifyVariable(method = "renderLabelIfPresent", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private class_2561 modifyTag(class_2561 old, @Local(ordinal = 0, argsOnly = true) class_10017 entityRenderState) {
        if (entityRenderState instanceof class_10055 renderState) {
            // Leave the extra score line alone; only the name label gets the prefix
            if (renderState.field_53525 == null || renderState.field_53525 != old) {
                class_2561 prefix = Client.instance().getPrefixManager().getFormattedForPlayer(renderState.field_53528);
                // The prefix is appended first and the original label after it, forming a new text
                // rather than editing old.
                return class_2561.method_43473().method_10852(prefix).method_10852(old);
            }
        }
        // The skipped line and any other state type render their original text.
        return old;
    }
}
