// Stand-in for Forge's KeyConflictContext, not Forge's code.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    /** Active while no screen is open. */
    IN_GAME;

    @Override
    public boolean isActive() {
        return Minecraft.m_91087_().screen == null;
    }
}
