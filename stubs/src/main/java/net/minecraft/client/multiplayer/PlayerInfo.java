// Stand-in for the host's PlayerInfo (Minecraft 1.20.1), not the game's code.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    /** getProfile */
    public GameProfile m_105312_() {
        return profile;
    }

    /** getSkinLocation */
    public ResourceLocation m_105337_() {
        return new ResourceLocation("minecraft", "skins/" + profile.getName().toLowerCase());
    }
}
