// Stand-in for the host's StringSplitter (Minecraft 1.20.1), not the game's code.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import java.util.Optional;

public class StringSplitter {
    private final Font font;

    public StringSplitter(Font font) {
        this.font = font;
    }

    /** componentStyleAtWidth: the style of the character under x, or null past the end. */
    public Style m_92386_(FormattedText text, int x) {
        int[] left = {0};
        return text.m_7451_((style, part) -> {
            for (int i = 0; i < part.length(); i++) {
                left[0] += font.charWidth(style);
                if (x < left[0]) return Optional.of(style);
            }
            return Optional.<Style>empty();
        }, Style.f_131099_).orElse(null);
    }
}
