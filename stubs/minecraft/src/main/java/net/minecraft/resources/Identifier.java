// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a namespaced id.
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) {
    /**
     * There is no character check here; the game throws on an invalid namespace or path.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
