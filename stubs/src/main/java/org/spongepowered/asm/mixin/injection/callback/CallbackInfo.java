// Stand-in for Sponge Mixin (not served by any registry): only what AirClient and its tests use.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public void cancel() {
        // Throws IllegalStateException; Mixin throws its own CancellationException.
        if (!cancellable) throw new IllegalStateException("The call " + name + " is not cancellable");
        cancelled = true;
    }

    public boolean isCancelled() { return cancelled; }
}
