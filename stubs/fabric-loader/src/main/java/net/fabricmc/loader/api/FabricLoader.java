// Stand-in for Fabric Loader's FabricLoader (Fabric Loader is not on Maven Central): the mods found on the
// class path, the game and config folders, and the entrypoints the launcher created.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class FabricLoader {
    /** Ids of the stand-ins themselves, which count as loaded mods. */
    private static final Set<String> STAND_IN_IDS = Set.of("minecraft", "fabricloader", "fabric-api", "modmenu", "cloth-config");
    private static FabricLoader instance;

    private final Path gameDir;
    private final Map<String, ModContainer> mods;
    private final Map<String, List<Object>> entrypoints;

    public FabricLoader(Path gameDir, Map<String, ModContainer> mods, Map<String, List<Object>> entrypoints) {
        this.gameDir = gameDir;
        this.mods = mods;
        this.entrypoints = entrypoints;
    }

    /**
     * This is null until setInstance is called, unlike Fabric Loader, where an instance exists
     * before mods run.
     */
    public static FabricLoader getInstance() {
        return instance;
    }

    public static void setInstance(FabricLoader loader) {
        instance = loader;
    }

    public boolean isModLoaded(String id) {
        return STAND_IN_IDS.contains(id) || mods.containsKey(id);
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return entrypoints.getOrDefault(key, List.of()).stream().map(type::cast).toList();
    }
}
