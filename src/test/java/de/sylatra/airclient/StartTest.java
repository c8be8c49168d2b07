package de.sylatra.airclient;

import de.sylatra.airclient.cosmetics.capes.Cape;

import java.util.List;

import launcher.Launcher;
import net.minecraft.class_304;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {

    @Test
    void startRegistersKeybindingsCommandsCapesAndOverlays() throws Exception {
        Client client = TestGame.start();
        assertTrue(TestGame.log().contains("Initialized!"));
        // Five bindings, counted by the key.airclient. prefix.
        assertEquals(5, class_304.ALL.keySet().stream().filter(key -> key.startsWith("key.airclient.")).count());
        assertNotNull(Launcher.dispatcher.getRoot().getChild("cape"));
        assertNotNull(Launcher.dispatcher.getRoot().getChild("prefix"));
        Cape storm = client.getCapeManager().getCape("storm");
        // Three frames with a delay of 250 make storm animated. sky has a single frame.
        assertEquals(List.of(3, 250, true), List.of(storm.getResourceLocations().size(), storm.getDelay(), storm.isAnimated()));
        assertFalse(client.getCapeManager().getCape("sky").isAnimated());
        // The order of the overlays is fixed.
        assertEquals(List.of("fps", "position", "keystrokes"), client.getOverlayManager().keys());
    }

    @Test
    void savedConfigIsAppliedAtStartAndChangesAreWritten() throws Exception {
        Client client = TestGame.start();
        // The file is written first, and loadConfig() reads it back. The tick lets the loaded
        // values take effect.
        TestGame.savedConfig().set("overlays.fps.x", 50).set("overlays.fps.shadow", false).set("show_own_nametag", true).save(TestGame.configFile());
        client.loadConfig();
        TestGame.run("tick");
        var fps = client.getOverlayManager().get("fps");
        assertEquals(List.of(50, false), List.of(fps.getX(), fps.getShadow()));
        assertTrue(client.shouldShowOwnNametag());
        fps.setY(33);
        // A setter writes the config file at once.
        assertEquals(33, TestGame.savedConfig().getInt("overlays.fps.y"));
    }
}
