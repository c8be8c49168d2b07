package de.sylatra.airclient.mixins;

import de.sylatra.airclient.Client;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin {
    /**
     * Runs at TAIL, after the renderer has filled renderState. Ears that are unset (null) count as
     * off.
     */
    @Inject(method = "method_62604", at = @At("TAIL"))
    private void showEars(class_11890 player, class_10055 renderState, float tickProgress, CallbackInfo ci) {
        // The game's deadmau5 ears, for every player whose ears are on
        if (Boolean.TRUE.equals(Client.instance().getEarManager().getForPlayer(renderState.field_53528))) {
            // Only ever set to true here and never cleared.
            renderState.extraEars = true;
        }
    }
}
