// Stand-in for the host's Component (Minecraft 1.20.1), not the game's code.
package net.minecraft.network.chat;

import java.util.Optional;

public interface Component extends FormattedText {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable with arguments for its %s */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** copy */
    MutableComponent m_6881_();

    default String getString() {
        StringBuilder text = new StringBuilder();
        m_7451_((style, part) -> {
            text.append(part);
            return Optional.empty();
        }, Style.f_131099_);
        return text.toString();
    }
}
