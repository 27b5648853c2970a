// Stand-in for Fabric Loader's mod metadata, read from a mod's fabric.mod.json (Fabric Loader is not on Maven Central).
package net.fabricmc.loader.api.metadata;

import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.Version;

/**
 * entrypoints and mixinConfigs are not on Fabric Loader's public ModMetadata.
 */
public record ModMetadata(String getId, Version getVersion, Map<String, List<String>> entrypoints, List<String> mixinConfigs) {
}
