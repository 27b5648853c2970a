// Stand-in for Mod Menu (not on Maven Central): what a mod hands Mod Menu through its "modmenu" entrypoint.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
