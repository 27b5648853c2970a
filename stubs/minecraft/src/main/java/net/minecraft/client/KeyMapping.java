// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a key mapping: bound key,
// held state and the clicks not yet consumed. Every mapping made is kept in ALL.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final InputConstants.Key defaultKey;
    private final Category category;
    private InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int code, Category category) {
        this.name = name;
        this.defaultKey = type.getOrCreate(code);
        this.key = defaultKey;
        this.category = category;
        ALL.add(this);
    }

    /** Presses or releases every mapping bound to this key; a press counts one click. */
    public static void set(InputConstants.Key key, boolean pressed) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key.equals(key)) {
                mapping.down = pressed;
                if (pressed) {
                    mapping.clickCount++;
                }
            }
        }
    }

    public static KeyMapping byName(String name) {
        return ALL.stream().filter(mapping -> mapping.name.equals(name)).findFirst().orElse(null);
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public boolean isDown() {
        return down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public String saveString() {
        return key.getName();
    }

    public record Category(Identifier id) {
        public static final Category MOVEMENT = new Category(Identifier.withDefaultNamespace("movement"));
        public static final Category GAMEPLAY = new Category(Identifier.withDefaultNamespace("gameplay"));
        public static final Category MISC = new Category(Identifier.withDefaultNamespace("misc"));

        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
