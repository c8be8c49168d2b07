package de.sylatra.airclient;

import de.sylatra.airclient.mixins.LivingEntityRendererMixin;
import de.sylatra.airclient.mixins.PlayerEntityRendererMixin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_10055;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_315;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class KeybindingsTest {

    private final class_315 options = class_310.method_1551().field_1690;

    @Test
    void gTogglesFullbrightAndSavesIt() throws Exception {
        Client client = TestGame.start();
        boolean before = client.isFullbright();
        double gamma = this.options.method_42473().method_41753();
        // The game is shared between tests, so the expected toast depends on the state before. 71
        // is the GLFW code for G.
        assertTrue(TestGame.run("press 71").contains("[toast] Fullbright: " + (before ? "Disabled" : "Enabled")));
        assertEquals(!before, client.isFullbright());
        assertEquals(!before, TestGame.savedConfig().getBoolean("fullbright"));
        // The second press restores the gamma and leaves fullbright as it was for later tests.
        TestGame.run("press 71");
        assertEquals(gamma, this.options.method_42473().method_41753());
    }

    @Test
    void holdingYZoomsAndReleasingRestoresTheFov() throws Exception {
        TestGame.start();
        int fov = this.options.method_41808().method_41753();
        // 89 is the GLFW code for Y. While it is held, the FOV reads 30.
        TestGame.run("hold 89");
        assertEquals(List.of(30, true), List.of(this.options.method_41808().method_41753(), this.options.field_1914));
        TestGame.run("release 89");
        assertEquals(List.of(fov, false), List.of(this.options.method_41808().method_41753(), this.options.field_1914));
    }

    @Test
    void nTogglesTheOwnNametagThatTheLabelCheckShows() throws Exception {
        Client client = TestGame.start();
        boolean before = client.shouldShowOwnNametag();
        TestGame.run("press 78");
        assertEquals(!before, client.shouldShowOwnNametag());
        assertEquals(!before, TestGame.savedConfig().getBoolean("show_own_nametag"));
        // Turned back on if needed, so the handler below is checked with the own nametag shown.
        if (!client.shouldShowOwnNametag()) TestGame.run("press 78");

        Method handler = LivingEntityRendererMixin.class.getDeclaredMethod("showOwnNametag", class_1309.class, double.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        // The value passed in is false. For the own player the handler must turn it true.
        CallbackInfoReturnable<Boolean> own = new CallbackInfoReturnable<>("method_4055", true, false);
        handler.invoke(new LivingEntityRendererMixin() {}, class_310.method_1551().field_1724, 4.0, own);
        assertTrue(own.getReturnValue());
        CallbackInfoReturnable<Boolean> other = new CallbackInfoReturnable<>("method_4055", true, true);
        handler.invoke(new LivingEntityRendererMixin() {}, class_310.method_1551().field_1687.method_18456().get(1), 4.0, other);
        // For another player the callback is left alone, so the game's own decision stands.
        assertFalse(other.isCancelled());
    }

    @Test
    void uTurnsOnUnsetEarsThatThePlayerRendererShows() throws Exception {
        Client client = TestGame.start();
        UUID fresh = UUID.randomUUID();
        // A fresh uuid has no ears entry, so the U key meets an unset value.
        TestGame.run("leave", "join Newcomer " + fresh + " Alex " + TestGame.OTHER);
        assertNull(client.getEarManager().getForPlayer(fresh));
        TestGame.run("press 85");
        assertTrue(client.getEarManager().getForPlayer(fresh));
        assertTrue(TestGame.savedConfig().getBoolean("ears"));

        Method handler = PlayerEntityRendererMixin.class.getDeclaredMethod("showEars", net.minecraft.class_11890.class, class_10055.class, float.class,
                org.spongepowered.asm.mixin.injection.callback.CallbackInfo.class);
        handler.setAccessible(true);
        class_10055 state = new class_10055();
        state.field_53528 = class_310.method_1551().field_1724.method_5628();
        // A null CallbackInfo is enough because showEars never uses it.
        handler.invoke(new PlayerEntityRendererMixin() {}, class_310.method_1551().field_1724, state, 0f, null);
        assertTrue(state.extraEars);
        // Rejoins as OWN so later tests find the usual world.
        TestGame.run("leave", "join Steve " + TestGame.OWN + " Alex " + TestGame.OTHER);
    }
}
