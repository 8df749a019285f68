// Stand-in for the host's ClientLevel (Minecraft 1.20.1), not the game's code: only its clock.
package net.minecraft.client.multiplayer;

public class ClientLevel {
    public long gameTime;

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }
}
