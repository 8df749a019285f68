/*
 * Checks how the mod's chat handling turns incoming messages into entries of
 * RpgClientSetup.chatHistory. Messages arrive either as a ClientChatReceivedEvent posted on the
 * Forge bus or through the test client's chat and system commands, and each test then reads the
 * newest entry. Every test starts from an empty history. All tests share one client, so a test
 * that changes its state puts it back.
 */
package net.mcreator.rpgchat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChatTest {
    /**
     * Game.start loads the mod and opens a world only on its first call in the JVM, so every test
     * instance gets the same client.
     */
    private final Minecraft minecraft = Game.start();

    @BeforeEach
    void emptyHistory() {
        RpgClientSetup.chatHistory.clear();
    }

    private boolean receive(String text, UUID sender) {
        // Forge's post returns whether the event was cancelled, so true here means the message was
        // kept out of the normal chat.
        return MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent(Component.m_237113_(text), sender));
    }

    private RpgClientSetup.MiddleChatMessage last() {
        // This throws on an empty history, so it is called only after a message has been recorded.
        return RpgClientSetup.chatHistory.get(RpgClientSetup.chatHistory.size() - 1);
    }

    @Test
    void aPlayersMessageIsTakenOutOfTheNormalChat() {
        Game.run("chat Steve hello there");
        RpgClientSetup.MiddleChatMessage message = last();
        assertEquals("Steve", message.sender);
        assertEquals("hello there", message.message.getString());
        assertEquals("Steve", message.playerInfo.m_105312_().getName());
        assertFalse(message.isSystem);
        // A second message from the same player, this time in the "<name> text" form, must also be
        // cancelled.
        assertTrue(receive("<Steve> again", minecraft.m_91403_().join("Steve")));
    }

    @Test
    void theNamePrefixIsStrippedInBothForms() {
        UUID alex = minecraft.m_91403_().join("Alex");
        receive("Alex: hi there", alex);
        assertEquals("hi there", last().message.getString());
        // This text begins with the name but has no ": " after it, so it is expected to keep its
        // full text; the name alone does not trigger stripping.
        receive("Alexander says hi", alex);
        assertEquals("Alexander says hi", last().message.getString());
    }

    @Test
    void messagesWithNoSenderOrFromCommandsAreSystemMessages() {
        Game.run("system Server restarts soon");
        assertTrue(last().isSystem);
        assertEquals("Minecraft", last().sender);
        assertNull(last().playerInfo);

        // With a sender UUID that matches no player and no name prefix, the message is expected to
        // count as a system message from "Minecraft".
        receive("Set the weather to rain", UUID.randomUUID());
        assertTrue(last().isSystem);
        assertEquals("Minecraft", last().sender);
    }

    @Test
    void anUnknownSenderStaysUnknown() {
        // In contrast, a "<Ghost>" prefix with an unknown UUID is still cancelled, keeps its whole
        // text and is labelled Unknown rather than system.
        assertTrue(receive("<Ghost> boo", UUID.randomUUID()));
        assertEquals("Unknown", last().sender);
        assertFalse(last().isSystem);
        assertEquals("<Ghost> boo", last().message.getString());
    }

    @Test
    void withNoWorldTheMessageStaysInTheNormalChat() {
        var level = minecraft.f_91073_;
        // Clearing the level imitates having no world open, and the finally block restores it so
        // the shared client keeps its world for the other tests.
        minecraft.f_91073_ = null;
        try {
            assertFalse(receive("<Steve> hi", minecraft.m_91403_().join("Steve")));
            assertTrue(RpgClientSetup.chatHistory.isEmpty());
        } finally {
            minecraft.f_91073_ = level;
        }
    }

    @Test
    void theHistoryKeepsTheNewest500() {
        // 501 messages with a null sender: the expected first entry "message 1" shows that the
        // oldest, "message 0", was dropped, which leaves a cap of 500.
        for (int i = 0; i < 501; i++) receive("message " + i, null);
        assertEquals(500, RpgClientSetup.chatHistory.size());
        assertEquals("message 1", RpgClientSetup.chatHistory.get(0).message.getString());
        assertEquals("message 500", last().message.getString());
    }
}
