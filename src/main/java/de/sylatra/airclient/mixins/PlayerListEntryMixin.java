/*
 * Injects at the end of class_640's method_52810 and rebuilds its class_8685 result so a cape from
 * the client's cape manager replaces the stored one for field_3741. The comp_1626, comp_1629 and
 * comp_1630 parts of the original value are copied across, and the chosen cape fills both middle
 * arguments. When no cape is registered, the old comp_1627 value is still placed in both of those
 * slots.
 */
package de.sylatra.airclient.mixins;

import com.mojang.authlib.GameProfile;

import de.sylatra.airclient.Client;
import de.sylatra.airclient.ClientEntrypoint;

import net.minecraft.class_12079;
import net.minecraft.class_2960;
import net.minecraft.class_640;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_640.class)
public abstract class PlayerListEntryMixin {
    /**
     * The profile the cape manager is queried with.
     */
    @Shadow
    @Final
    private GameProfile field_3741;

    @Inject(method = "method_52810", at=@At("TAIL"), cancellable = true)
    private void getCapeTexture(CallbackInfoReturnable<class_8685> cir) {
        // If anything in this block throws, only the message is logged and the original return
        // value stays in place.
        try {
            class_8685 oldTextures = cir.getReturnValue();
            class_12079.class_12081 cape = oldTextures.comp_1627();
            // Swap in the client's cape for this player, if one is registered
            if (Client.instance().getCapeManager().getForPlayer(field_3741) != null) {
                class_2960 capeTexture = Client.instance().getCapeManager().getForPlayer(field_3741).getResourceLocation();
                cape = new class_12079.class_10726(capeTexture, capeTexture);
            }
            class_8685 newTextures = new class_8685(
                    oldTextures.comp_1626(), cape, cape, oldTextures.comp_1629(), oldTextures.comp_1630()
            );
            cir.setReturnValue(newTextures);
        } catch (Exception e) {
            ClientEntrypoint.LOGGER.error(e.getMessage());
        }
    }
}
