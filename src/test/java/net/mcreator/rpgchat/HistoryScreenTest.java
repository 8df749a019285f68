/*
 * Drives RpgChatHistoryScreen through the test client's key, click and scroll commands and checks
 * the strings each frame draws. Before each test the open screen is closed, the history is emptied
 * and RpgClientSetup.historyVersion is incremented alongside the clear. The points (100, 206) and
 * (300, 206) are the bottom buttons: the first opens the settings and the second closes the
 * screen.
 */
package net.mcreator.rpgchat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Style;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HistoryScreenTest {
    private final Minecraft minecraft = Game.start();

    @BeforeEach
    void emptyHistory() {
        minecraft.m_91152_(null);
        RpgClientSetup.chatHistory.clear();
        RpgClientSetup.historyVersion++;
    }

    @Test
    void kOpensTheHistoryWhoseButtonsOpenTheSettingsAndClose() {
        Game.run("key K");
        assertTrue(Game.frame().contains("No messages yet"));
        // ESCAPE closes the empty history, and K then opens it again after the two new entries
        // exist.
        Game.run("key ESCAPE", "chat Steve hi", "system Server restarts soon", "key K");
        assertInstanceOf(RpgChatHistoryScreen.class, minecraft.screen);
        List<String> strings = Game.frame();
        // "M" is drawn together with the system entry; OverlayTest expects the same "M" just
        // before a system message's box text.
        assertTrue(strings.containsAll(List.of("Chat History", "[Steve]: hi", "M", "[Minecraft]: Server restarts soon")));
        assertFalse(strings.contains("No messages yet"));

        Game.run("click 100 206");
        assertInstanceOf(RpgSettingsScreen.class, minecraft.screen);
        // The settings screen has replaced the history, so a new history screen is opened directly
        // to test the close button.
        minecraft.m_91152_(new RpgChatHistoryScreen(RpgClientSetup.chatHistory));
        Game.run("click 300 206");
        assertNull(minecraft.screen);
    }

    @Test
    void theListStartsAtTheBottomFollowsNewMessagesAndScrollsWithinItsBounds() {
        for (int i = 0; i < 30; i++) Game.run("system message " + i);
        Game.run("key K");
        List<String> strings = Game.frame();
        // The newest message is also in the box mid-screen.
        assertEquals(2, Collections.frequency(strings, "[Minecraft]: message 29"));
        assertFalse(strings.contains("[Minecraft]: message 0"));

        Game.run("system newest");
        assertEquals(2, Collections.frequency(Game.frame(), "[Minecraft]: newest"));

        // A wheel amount of 100 scrolls to the top. "unseen", added after that, then appears only
        // once (in the box), so the list does not jump back to the bottom while it is scrolled up.
        Game.run("scroll 200 100 100", "system unseen");
        strings = Game.frame();
        assertTrue(strings.contains("[Minecraft]: message 0"));
        assertEquals(1, Collections.frequency(strings, "[Minecraft]: unseen"));

        // One step down from the top drops "message 0" and keeps "message 1", which shows the
        // earlier large scroll stopped exactly at the first row.
        Game.run("scroll 200 100 -1");
        strings = Game.frame();
        assertFalse(strings.contains("[Minecraft]: message 0"));
        assertTrue(strings.contains("[Minecraft]: message 1"));
    }

    @Test
    void longMessagesWrapWithinTheRowAfterTheSendersPrefix() {
        Game.run("chat Steve " + "word ".repeat(60), "key K");
        List<String> strings = Game.frame();
        // The row box leaves 287 px, 47 characters of 6 px, after the indent of "[Steve]: ".
        for (String line : strings.subList(strings.indexOf("Scroll with the mouse wheel") + 1, strings.indexOf("Settings"))) {
            assertTrue(line.replace("[Steve]: ", "").length() <= 47, line);
        }
    }

    @Test
    void aLeftClickOnTextIsHandedToTheScreensClickHandling() {
        Style[] clicked = {null};
        Game.run("chat Steve hi");
        // The anonymous subclass records the Style passed to the click handler instead of acting
        // on it.
        minecraft.m_91152_(new RpgChatHistoryScreen(RpgClientSetup.chatHistory) {
            @Override
            public boolean m_5561_(Style style) {
                clicked[0] = style;
                return true;
            }
        });
        // These two points are expected to fall on either side of the row's text, so no style is
        // handed over; (106, 68) lies on the text.
        Game.run("click 60 68", "click 130 68");
        assertNull(clicked[0]);
        Game.run("click 106 68");
        assertNotNull(clicked[0]);
    }
}
