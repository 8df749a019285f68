// Stand-in for the host's FormattedText (Minecraft 1.20.1), not the game's code.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    /** visit: gives each piece of text with its style until the consumer returns a value. */
    <T> Optional<T> m_7451_(StyledContentConsumer<T> consumer, Style style);

    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String text);
    }
}
