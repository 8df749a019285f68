// Stand-in for the host's Minecraft client (1.20.1), not the game's code: what the mod reads of it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** player, level and connection stay null until a world is open. */
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public ClientPacketListener connection;
    /** font */
    public final Font f_91062_ = new Font();
    public final Window window = new Window();
    public Screen screen;

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** setScreen: lays the screen out at the window size; null closes the open one. */
    public void m_91152_(Screen next) {
        screen = next;
        if (next != null) next.init(this, window.width, window.height);
    }

    /** getConnection */
    public ClientPacketListener m_91403_() {
        return connection;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }
}
