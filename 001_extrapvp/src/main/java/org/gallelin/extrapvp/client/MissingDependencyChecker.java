/*
 * Checks through Fabric Loader that each required mod is loaded, where any one of a dependency's
 * listed ids counts as present, and stores the display names of those missing. It also holds
 * whether the warning popup was dismissed. getMissingDependencies reruns the check lazily while
 * the stored list is empty, and every run clears the dismissed flag.
 */
package org.gallelin.extrapvp.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public final class MissingDependencyChecker {
    /**
     * Fabric API is accepted under either of two mod ids.
     */
    private static final List<RequiredDependency> REQUIRED_DEPENDENCIES = List.of(
            new RequiredDependency("Fabric API", "fabric-api", "fabric"),
            new RequiredDependency("YACL", "yet_another_config_lib_v3"),
            new RequiredDependency("Mod Menu", "modmenu"),
            new RequiredDependency("Fabric Kotlin Language", "fabric-language-kotlin"),
            new RequiredDependency("Fzzy Config", "fzzy_config")
    );

    /**
     * Empty until a check finds something missing, which is also the state that triggers a fresh
     * check in getMissingDependencies.
     */
    private static List<String> missingDependencies = List.of();
    private static boolean dismissed;

    private MissingDependencyChecker() {
    }

    public static void checkRequiredDependencies() {
        FabricLoader loader = FabricLoader.getInstance();
        List<String> missing = new ArrayList<>();

        for (RequiredDependency dependency : REQUIRED_DEPENDENCIES) {
            boolean present = false;
            for (String modId : dependency.modIds()) {
                if (loader.isModLoaded(modId)) {
                    present = true;
                    break;
                }
            }

            if (!present) {
                missing.add(dependency.displayName());
            }
        }

        // Stored as an unmodifiable copy, so callers cannot alter the stored list.
        missingDependencies = List.copyOf(missing);
        dismissed = false;
    }

    public static List<String> getMissingDependencies() {
        if (missingDependencies.isEmpty()) {
            checkRequiredDependencies();
        }
        return missingDependencies;
    }

    /**
     * True while something is missing and the popup has not been dismissed since the last check.
     */
    public static boolean shouldShowPopup() {
        return !dismissed && !getMissingDependencies().isEmpty();
    }

    public static void dismissPopup() {
        dismissed = true;
    }

    private record RequiredDependency(String displayName, String... modIds) {
    }
}
