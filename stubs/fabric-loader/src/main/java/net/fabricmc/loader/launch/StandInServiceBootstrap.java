// Part of the Fabric Loader stand-in (Fabric Loader is not on Maven Central): names the Mixin service.
package net.fabricmc.loader.launch;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class StandInServiceBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "ExtraPvP stand-in launcher";
    }

    @Override
    public String getServiceClassName() {
        return StandInMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
