// Part of the Fabric Loader stand-in (Fabric Loader is not on Maven Central): finds the mods on the class path,
// registers their mixin configs with the real Mixin library, loads the game and the mods through a class loader
// that applies the mixins, creates the entrypoints and hands over to the game stand-in's loop.
package net.fabricmc.loader.launch;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Only the "client" entrypoints are ever run below; "main" entrypoints are created like the others
 * but never invoked, unlike Fabric Loader, which calls each ModInitializer's onInitialize before
 * the client initializers.
 */
public final class Launcher {
    private static final String GAME_MAIN = "net.minecraft.client.main.Main";
    private static Map<String, ModContainer> mods;
    private static IMixinTransformer transformer;

    private Launcher() {
    }

    /** Starts the game with the working directory as the game directory, reading commands on standard input. */
    public static void main(String[] args) throws Exception {
        launch(Path.of("").toAbsolutePath(), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    /** Runs the game with the mods loaded until its commands end; one JVM may launch several times, each with fresh classes. */
    public static synchronized void launch(Path gameDir, BufferedReader commands, PrintStream out) throws Exception {
        ClassLoader source = Launcher.class.getClassLoader();
        if (transformer == null) {
            mods = findMods(source);
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            for (ModContainer mod : mods.values()) {
                mod.getMetadata().mixinConfigs().forEach(Mixins::addConfiguration);
            }
            StandInMixinService.phaseConsumer.accept(MixinEnvironment.Phase.INIT);
            StandInMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
            transformer = StandInMixinService.transformerFactory.createTransformer();
        }
        GameClassLoader loader = new GameClassLoader(source, transformer);
        GameClassLoader.current = loader;
        Thread.currentThread().setContextClassLoader(loader);
        Map<String, List<Object>> entrypoints = new LinkedHashMap<>();
        FabricLoader.setInstance(new FabricLoader(gameDir, mods, entrypoints));
        for (ModContainer mod : mods.values()) {
            for (Map.Entry<String, List<String>> entry : mod.getMetadata().entrypoints().entrySet()) {
                for (String className : entry.getValue()) {
                    Object entrypoint = loader.loadClass(className).getDeclaredConstructor().newInstance();
                    entrypoints.computeIfAbsent(entry.getKey(), key -> new ArrayList<>()).add(entrypoint);
                }
            }
        }
        Runnable initializeMods = () -> entrypoints.getOrDefault("client", List.of())
                .forEach(entrypoint -> ((ClientModInitializer) entrypoint).onInitializeClient());
        Method run = loader.loadClass(GAME_MAIN).getMethod("run", BufferedReader.class, PrintStream.class, Runnable.class);
        run.invoke(null, commands, out, initializeMods);
    }

    private static Map<String, ModContainer> findMods(ClassLoader source) throws Exception {
        Map<String, ModContainer> found = new LinkedHashMap<>();
        for (URL url : Collections.list(source.getResources("fabric.mod.json"))) {
            JsonObject json;
            try (InputStream in = url.openStream()) {
                json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            Map<String, List<String>> entrypoints = new LinkedHashMap<>();
            if (json.has("entrypoints")) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("entrypoints").entrySet()) {
                    List<String> classes = new ArrayList<>();
                    for (JsonElement element : entry.getValue().getAsJsonArray()) {
                        // An entrypoint written as an object contributes only its "value"; the
                        // "adapter" field, which Fabric Loader uses to pick a language adapter, is
                        // ignored, so every entrypoint is built through its no-argument
                        // constructor.
                        classes.add(element.isJsonObject() ? element.getAsJsonObject().get("value").getAsString() : element.getAsString());
                    }
                    entrypoints.put(entry.getKey(), classes);
                }
            }
            List<String> mixins = new ArrayList<>();
            if (json.has("mixins")) {
                for (JsonElement element : json.getAsJsonArray("mixins")) {
                    // Only "config" is read from an object entry; its "environment" field is
                    // ignored, so a config that Fabric Loader would apply only on a server is
                    // registered on the client here too.
                    mixins.add(element.isJsonObject() ? element.getAsJsonObject().get("config").getAsString() : element.getAsString());
                }
            }
            String id = json.get("id").getAsString();
            Version version = new Version(json.has("version") ? json.get("version").getAsString() : "0");
            found.put(id, new ModContainer(new ModMetadata(id, version, entrypoints, mixins)));
        }
        return found;
    }
}
