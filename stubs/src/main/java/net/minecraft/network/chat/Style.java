// Stand-in for the host's Style (Minecraft 1.20.1), not the game's code: a colour and boldness, each unset or set.
package net.minecraft.network.chat;

public class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, null);

    public final TextColor color;
    public final Boolean bold;

    Style(TextColor color, Boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    /** withColor */
    public Style m_131148_(TextColor color) {
        return new Style(color, bold);
    }

    Style withBold(Boolean bold) {
        return new Style(color, bold);
    }

    /** This style with the unset parts taken from the parent. */
    public Style applyTo(Style parent) {
        return this == f_131099_ ? parent : new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold);
    }

    public boolean isBold() {
        return Boolean.TRUE.equals(bold);
    }
}
