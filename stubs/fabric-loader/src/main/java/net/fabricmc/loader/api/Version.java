// Stand-in for Fabric Loader's mod version (Fabric Loader is not on Maven Central).
package net.fabricmc.loader.api;

public record Version(String getFriendlyString) {
}
