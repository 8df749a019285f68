// Stand-in for the host's TextColor (Minecraft 1.20.1), not the game's code.
package net.minecraft.network.chat;

public record TextColor(int rgb) {
    /** fromRgb */
    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb & 0xFFFFFF);
    }
}
