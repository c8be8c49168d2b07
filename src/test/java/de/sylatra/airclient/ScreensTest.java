package de.sylatra.airclient;

import de.sylatra.airclient.cosmetics.capes.Cape;
import de.sylatra.airclient.gui.overlay.Overlay;
import de.sylatra.airclient.gui.screens.CapeSelectScreen;
import de.sylatra.airclient.gui.screens.OverlaysScreen;

import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ScreensTest {

    private final class_310 game = class_310.method_1551();

    @Test
    void hudDrawsTheActiveOverlaysAndHeldKeys() throws Exception {
        Client client = TestGame.start();
        Overlay fps = client.getOverlayManager().get("fps");
        // 87 is the GLFW code for W. It is released before the checks so the held state does not
        // leak into other tests.
        TestGame.run("hold 87");
        String hud = TestGame.run("hud");
        TestGame.run("release 87");
        assertTrue(hud.matches("(?s).*text \"FPS: \\d+\" at " + fps.getX() + "," + fps.getY() + " .*"));
        assertTrue(hud.contains("text \"X: 0.0\"") && hud.contains("text \"Z: 0.0\""));
        // A held key is drawn on #AF404040, an unheld one on #4B404040.
        assertTrue(hud.contains("#AF404040\n[draw] text \"W\"") && hud.contains("#4B404040\n[draw] text \"S\""));
        assertTrue(TestGame.run("hud").contains("#4B404040\n[draw] text \"W\""));
    }

    @Test
    void overlayEditorMovesTogglesAndOpensTheCapeMenu() throws Exception {
        Client client = TestGame.start();
        Overlay fps = client.getOverlayManager().get("fps");
        // 344 is the GLFW code for right shift, which opens the overlay editor.
        TestGame.run("press 344");
        assertInstanceOf(OverlaysScreen.class, this.game.field_1755);

        List<String> before = client.getOverlayManager().entries().stream().map(ScreensTest::state).toList();
        // These clicks are expected to hit no overlay, so nothing may change.
        TestGame.run("click 420 230 0", "click 420 230 1", "click 420 230 2");
        assertEquals(before, client.getOverlayManager().entries().stream().map(ScreensTest::state).toList());

        // Grabbed 2 px inside the corner, so dropping at 300,120 puts the overlay at 298,118.
        TestGame.run("click " + (fps.getX() + 2) + " " + (fps.getY() + 2) + " 0", "drag 300 120 0", "drop 300 120 0");
        assertEquals(List.of(298, 118), List.of(fps.getX(), fps.getY()));
        assertEquals(298, TestGame.savedConfig().getInt("overlays.fps.x"));
        boolean shadow = fps.getShadow();
        // Button 1 toggles active and button 2 toggles the shadow.
        TestGame.run("click 300 120 1", "click 300 120 2");
        assertEquals("298,118,false," + !shadow, state(fps));
        assertEquals(false, TestGame.savedConfig().getBoolean("overlays.fps.active"));
        // Turns the overlay back on for later tests.
        TestGame.run("click 300 120 1");

        TestGame.run("click 213 168 0", "screen");
        assertInstanceOf(CapeSelectScreen.class, this.game.field_1755);
        // The first cape is expected in the top-left slot at 20,20.
        Cape first = client.getCapeManager().capes.values().iterator().next();
        TestGame.run("click 20 20 0");
        assertEquals(first, client.getCapeManager().getForPlayer(TestGame.OWN));
        assertEquals(first.getName(), TestGame.savedConfig().getString("cape"));
        TestGame.run("click 213 225 0");
        assertNull(client.getCapeManager().getForPlayer(TestGame.OWN));
        // The first escape returns to the overlay editor, the second closes it.
        TestGame.run("escape");
        assertInstanceOf(OverlaysScreen.class, this.game.field_1755);
        TestGame.run("escape");
        assertNull(this.game.field_1755);
    }

    private static String state(Overlay overlay) {
        return overlay.getX() + "," + overlay.getY() + "," + overlay.isActive() + "," + overlay.getShadow();
    }
}
