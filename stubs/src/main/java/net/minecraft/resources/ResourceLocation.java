// Stand-in for the host's ResourceLocation (Minecraft 1.20.1), not the game's code.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
