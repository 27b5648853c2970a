// Stand-in for Fabric Loader's mod container (Fabric Loader is not on Maven Central).
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

public record ModContainer(ModMetadata getMetadata) {
}
