/*
 * Tests the mid-screen box that shows the newest message, along with the helpers that build it:
 * wrapping, auto-shrink, the nick prefix and its gradient. Frames are painted at 3 image pixels
 * per GUI pixel and probed with Game.red. The test Font gives 6 px per plain character, so the
 * wrap widths below are counted in steps of 6.
 */
package net.mcreator.rpgchat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import org.junit.jupiter.api.Test;

class OverlayTest {
    private final Font font = Game.start().f_91062_;

    private List<String> wrap(Component message, int width) {
        return RpgClientSetup.wrapMessage(font, message, width).stream().map(Component::getString)
                .collect(Collectors.toList());
    }

    @Test
    void theMessageIsShownMidScreenAndFadesOutAfterTheDisplayTime() {
        Game.run("chat Steve hi");
        assertEquals(List.of("[Steve]: hi"), Game.frame());
        // The box (x 160 to 266, y 185 to 200) with the face at x 166, y 188 darkens the grass (red 0x5C) by the default alpha 144.
        assertEquals(40, Game.red(162, 186), 2);
        // The face is painted as an opaque square whose red byte is 0xC6, so it shows through
        // unchanged.
        assertEquals(0xC6, Game.red(170, 192));
        // x 270 lies right of the box, so the grass is untouched.
        assertEquals(0x5C, Game.red(270, 187));

        // At scale 2 the box widens past x 270, which then darkens to the same 40. The scale is
        // reset because the client is shared.
        RpgClientSetup.chatScale = 2f;
        Game.frame();
        assertEquals(40, Game.red(270, 187), 2);
        RpgClientSetup.chatScale = 1f;

        // The default 12 s is 240 ticks at Minecraft's 20 a second. At 237 ticks the box is
        // already fading (red above 60); after 4 more it is no longer drawn.
        Game.run("tick 237");
        Game.frame();
        assertTrue(Game.red(162, 186) > 60);
        Game.run("tick 4");
        assertEquals(List.of(), Game.frame());
    }

    @Test
    void longMessagesWrapAtASpaceOrMidWordAndKeepTheirStyles() {
        // 30 px fits five characters, so "aaaa bbbb" breaks at the space and the space is dropped.
        assertEquals(List.of("aaaa", "bbbb"), wrap(Component.m_237113_("aaaa bbbb"), 30));
        // 12 px fits two characters. A word with no space is cut mid-word.
        assertEquals(List.of("ab", "cd", "ef"), wrap(Component.m_237113_("abcdef"), 12));
        // 5 px is narrower than one character, yet each line still takes one, so wrapping always
        // moves forward.
        assertEquals(List.of("a", "b"), wrap(Component.m_237113_("ab"), 5));
        Component red = Component.m_237113_("red words here")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFF0000)));
        // At 40 px (six characters) the second wrapped line must keep the red of the original
        // style.
        assertEquals(List.of(0xFF0000), colors(RpgClientSetup.wrapMessage(font, red, 40).get(1)));
    }

    @Test
    void messagesOfMoreThanThreeLinesAreShrunk() {
        assertEquals(1.0f, RpgClientSetup.computeAutoShrink(3));
        // Four lines shrink to 0.75 and five to 0.65, while three or fewer keep full size.
        assertEquals(0.75f, RpgClientSetup.computeAutoShrink(4));
        assertEquals(0.65f, RpgClientSetup.computeAutoShrink(5));
    }

    @Test
    void thePrefixFollowsTheBracketColonAndGradientSettings() {
        assertEquals("[Steve]: ", RpgClientSetup.buildPrefix("Steve", false).getString());
        // A system prefix is expected to show "Minecraft" whatever name is passed.
        assertEquals("[Minecraft]: ", RpgClientSetup.buildPrefix("Steve", true).getString());
        RpgClientSetup.nickBrackets = false;
        assertEquals("Steve: ", RpgClientSetup.buildPrefix("Steve", false).getString());
        RpgClientSetup.nickBrackets = true;
        RpgClientSetup.nickColon = false;
        assertEquals("[Steve] ", RpgClientSetup.buildPrefix("Steve", false).getString());
        RpgClientSetup.nickColon = true;

        RpgClientSetup.nickGradientEnabled = true;
        Component gradient = RpgClientSetup.buildPrefix("abc", false);
        RpgClientSetup.nickGradientEnabled = false;
        // The five characters of "[abc]" step from colour to colour2 at t = 0, 0.25, 0.5, 0.75, 1.
        // At 0.25, red is 170 + 85 × 0.25 = 191.25 → 0xBF and green is 170 − 21.25 = 148.75 →
        // 0x95. The ": " after them stays white.
        assertEquals(List.of(0xAAAAAA, 0xBF95BF, 0xD580D5, 0xEA6AEA, 0xFF55FF, 0xFFFFFF), colors(gradient));
        assertEquals(List.of(0xAAAAAA, 0xFFFFFF), colors(RpgClientSetup.buildPrefix("abc", false)));
    }

    private List<Integer> colors(Component text) {
        List<Integer> colors = new ArrayList<>();
        text.m_7451_((style, part) -> {
            // Empty parts are skipped so an empty root adds no entry. Every non-empty part must
            // carry a colour, or rgb() is called on null.
            if (!part.isEmpty()) colors.add(style.color.rgb());
            return Optional.empty();
        }, Style.f_131099_);
        return colors;
    }

    @Test
    void lerpColorMixesEachChannel() {
        // Halfway gives 212.5 → 0xD5 and 127.5 → 0x80, so halves round up.
        assertEquals(0xD580D5, RpgClientSetup.lerpColor(0xAAAAAA, 0xFF55FF, 0.5f));
        // The alpha byte of the first colour is expected to be dropped from the result.
        assertEquals(0xFF55FF, RpgClientSetup.lerpColor(0xFFAAAAAA, 0xFF55FF, 1f));
    }

    @Test
    void theBoxIsDrawnOnlyAfterTheChatPanel() {
        Game.run("system Server restarts soon");
        List<String> strings = Game.frame();
        // Order matters here: "M" must be drawn before the box text, and nothing else is drawn.
        assertEquals(List.of("M", "[Minecraft]: Server restarts soon"), strings);
    }
}
