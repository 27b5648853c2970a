// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a tab-list entry with its latency.
package net.minecraft.client.multiplayer;

public class PlayerInfo {
    private int latency;

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }
}
