/*
 * Drives RpgSettingsScreen with clicks, drags and scrolls, then checks the RpgClientSetup fields,
 * the saved file and the action-bar messages. Before each test the file is deleted, the scale is
 * reset to 1, and the settings key, which starts unbound, is bound to O and pressed. Points (100,
 * 180) and (300, 180) are Save and Reset, and (100, 206) opens the history.
 */
package net.mcreator.rpgchat;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsScreenTest {
    private final Minecraft minecraft = Game.start();

    @BeforeEach
    void openSettings() throws Exception {
        Files.deleteIfExists(Game.CONFIG);
        minecraft.m_91152_(null);
        RpgClientSetup.chatScale = 1f;
        Game.run("bind key.rpgchat.open_settings O", "key O");
        assertInstanceOf(RpgSettingsScreen.class, minecraft.screen);
    }

    @Test
    void aPickedColourIsSavedWithAllTenValuesAndTheScreenCloses() throws Exception {
        // A click and release at the first wheel's centre (213, 108) is expected to pick white.
        Game.run("click 213 108", "release 213 108", "click 100 180");
        assertEquals(0xFFFFFF, RpgClientSetup.nickColorRgb);
        assertTrue(Game.config().startsWith("color=#FFFFFF"));
        // Saving writes one line for each of the ten keys.
        assertEquals(10, Game.config().lines().count());
        // told holds the messages the test player was shown, newest last.
        assertEquals("[action bar] Chat settings saved", minecraft.f_91074_.told.get(minecraft.f_91074_.told.size() - 1));
        Game.run("click 300 206");
        assertNull(minecraft.screen);
    }

    @Test
    void theSecondWheelFollowsADrag() {
        // Scrolling 6 steps brings the second wheel up. Dragging left from its centre is expected
        // to give full red with equal green and blue below 0x10.
        Game.run("scroll 200 100 -6", "click 213 150", "drag 183 150", "drag 150 150", "release 150 150",
                "click 100 180");
        int picked = RpgClientSetup.nickColorRgb2;
        assertEquals(0xFF, picked >> 16);
        assertEquals(picked >> 8 & 0xFF, picked & 0xFF);
        assertTrue((picked & 0xFF) < 0x10);
    }

    @Test
    void aToggleIsAppliedOnSave() {
        RpgClientSetup.nickGradientEnabled = false;
        // The toggle's label switches at once, but the field changes only on Save.
        Game.run("scroll 200 100 -1", "click 150 150");
        assertTrue(Game.frame().contains("Gradient: On"));
        assertFalse(RpgClientSetup.nickGradientEnabled);
        Game.run("click 100 180");
        assertTrue(RpgClientSetup.nickGradientEnabled);
    }

    @Test
    void slidersApplyLiveAndResetPutsTheDefaultsBack() {
        // A click at the slider's left end gives the minimum 0.5, and dragging to its right end
        // gives the maximum 2.0, both applied immediately.
        Game.run("scroll 200 100 -12", "click 112 144");
        assertEquals(0.5f, RpgClientSetup.chatScale);
        Game.run("drag 314 144", "release 314 144");
        assertEquals(2.0f, RpgClientSetup.chatScale);
        assertTrue(Game.frame().contains("Chat scale: 2.00"));

        // Reset restores the defaults and deletes the saved file instead of writing one.
        Game.run("click 300 180");
        assertEquals(1.0f, RpgClientSetup.chatScale);
        assertTrue(Game.frame().contains("Chat scale: 1.00"));
        assertFalse(Files.exists(Game.CONFIG));
        assertEquals("[action bar] Chat settings reset to defaults",
                minecraft.f_91074_.told.get(minecraft.f_91074_.told.size() - 1));

        // Scrolling to the bottom shows the display-time slider at its default of 12.0 s.
        Game.run("scroll 200 100 -100");
        assertTrue(Game.frame().contains("Display time: 12.0 s"));
        Game.run("click 100 206");
        assertInstanceOf(RpgChatHistoryScreen.class, minecraft.screen);
    }
}
