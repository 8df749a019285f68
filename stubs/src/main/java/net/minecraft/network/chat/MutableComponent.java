// Stand-in for the host's MutableComponent (Minecraft 1.20.1), not the game's code: own text, a style and siblings.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Optional;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private Style style = Style.f_131099_;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    private String ownText() {
        if (literal != null) return literal;
        Object[] texts = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            texts[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        try {
            // Uses String.format, unlike Minecraft's own parser, which accepts only %s, indexed
            // %1$s forms and %%.
            return String.format(Language.get(key), texts);
        } catch (IllegalFormatException e) {
            return key;
        }
    }

    @Override
    public <T> Optional<T> m_7451_(StyledContentConsumer<T> consumer, Style parent) {
        Style own = style.applyTo(parent);
        Optional<T> result = consumer.accept(own, ownText());
        for (int i = 0; result.isEmpty() && i < siblings.size(); i++) {
            result = siblings.get(i).m_7451_(consumer, own);
        }
        return result;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(literal, key, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** withStyle: the given style over the current one */
    public MutableComponent m_130948_(Style given) {
        style = given.applyTo(style);
        return this;
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting format) {
        // Any format without a colour sets bold here, unlike Minecraft, which gives italic,
        // underline and the others their own style fields.
        style = format.color != null ? style.m_131148_(TextColor.m_131266_(format.color)) : style.withBold(true);
        return this;
    }

    /** withStyle */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) m_130940_(format);
        return this;
    }
}
