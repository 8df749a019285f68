// Stand-in for the host's ChatFormatting (Minecraft 1.20.1), not the game's code.
package net.minecraft;

public enum ChatFormatting {
    BOLD(null),
    WHITE(0xFFFFFF);

    /** The colour of a colour code, or null for a format. */
    public final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }
}
