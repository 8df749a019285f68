// Stand-in for the host's LocalPlayer (Minecraft 1.20.1), not the game's code: prints what the player is told.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public class LocalPlayer {
    public final List<String> told = new ArrayList<>();

    /** displayClientMessage; true shows it on the action bar. */
    public void m_5661_(Component message, boolean actionBar) {
        String line = (actionBar ? "[action bar] " : "[chat] ") + message.getString();
        told.add(line);
        System.out.println(line);
    }
}
