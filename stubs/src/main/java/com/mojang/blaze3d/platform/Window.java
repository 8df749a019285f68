// Stand-in for the host's Window (Minecraft 1.20.1), not the game's code: a size in GUI pixels.
package com.mojang.blaze3d.platform;

public class Window {
    public int width = 427;
    public int height = 240;

    /** getGuiScaledWidth */
    public int m_85445_() {
        return width;
    }

    /** getGuiScaledHeight */
    public int m_85446_() {
        return height;
    }
}
