// Stand-in for Sponge Mixin (not served by any registry): only what AirClient and its tests use.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
        super(name, cancellable);
        this.returnValue = returnValue;
    }

    public R getReturnValue() { return returnValue; }

    public void setReturnValue(R value) {
        cancel();
        returnValue = value;
    }
}
