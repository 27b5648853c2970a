// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the connection to the server:
// its tab list.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfo = new HashMap<>();

    public PlayerInfo getPlayerInfo(UUID uuid) {
        return playerInfo.get(uuid);
    }

    public PlayerInfo addPlayerInfo(UUID uuid) {
        return playerInfo.computeIfAbsent(uuid, key -> new PlayerInfo());
    }
}
