// Stand-in for the host's Font (Minecraft 1.20.1), not the game's code: 6 px a character, 7 when bold.
package net.minecraft.client.gui;

import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import java.util.Optional;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    public int charWidth(Style style) {
        return style.isBold() ? 7 : 6;
    }

    /** width */
    public int m_92852_(FormattedText text) {
        int[] width = {0};
        text.m_7451_((style, part) -> {
            width[0] += part.length() * charWidth(style);
            return Optional.empty();
        }, Style.f_131099_);
        return width[0];
    }

    /** width */
    public int m_92895_(String text) {
        return text.length() * 6;
    }

    /** getSplitter */
    public StringSplitter m_92865_() {
        return new StringSplitter(this);
    }
}
