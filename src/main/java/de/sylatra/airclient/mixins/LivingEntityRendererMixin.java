/*
 * Runs before class_922's method_4055 and makes it return true for the client's own player while
 * Client reports the setting on; otherwise the method runs unchanged.
 */
package de.sylatra.airclient.mixins;

import de.sylatra.airclient.Client;

import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {
    @Inject(method = "method_4055", at = @At("HEAD"), cancellable = true)
    private void showOwnNametag(class_1309 entity, double squaredDistance, CallbackInfoReturnable<Boolean> cir) {
        // The game hides the label of the own player; show it while the setting is on
        if (entity == class_310.method_1551().field_1724 && Client.instance().shouldShowOwnNametag()) {
            // Setting a return value on the cancellable callback returns at once, skipping the
            // method's body.
            cir.setReturnValue(true);
        }
    }
}
