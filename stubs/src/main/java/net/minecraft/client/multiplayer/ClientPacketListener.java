// Stand-in for the host's ClientPacketListener (Minecraft 1.20.1), not the game's code: the players who joined.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new HashMap<>();

    /** Lets a player join (once) and gives the player's id. */
    public UUID join(String name) {
        UUID id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        players.computeIfAbsent(id, key -> new PlayerInfo(new GameProfile(name)));
        return id;
    }

    /** getPlayerInfo */
    public PlayerInfo m_104949_(UUID id) {
        return players.get(id);
    }
}
