// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): GLFW key codes and their
// "key.keyboard.*" / "key.mouse.*" names.
package com.mojang.blaze3d.platform;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InputConstants {
    public static final int KEY_SPACE = 32;
    public static final int KEY_Y = 89;
    public static final int KEY_Z = 90;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_TAB = 258;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_RSHIFT = 344;
    public static final int MOUSE_BUTTON_LEFT = 0;
    public static final int MOUSE_BUTTON_RIGHT = 1;

    private static final Map<String, Key> BY_NAME = new LinkedHashMap<>();
    public static final Key UNKNOWN = new Key(Type.KEYSYM, -1, "key.keyboard.unknown");

    static {
        for (char c = 'a'; c <= 'z'; c++) {
            add(Type.KEYSYM, 65 + (c - 'a'), "key.keyboard." + c);
        }
        for (char c = '0'; c <= '9'; c++) {
            add(Type.KEYSYM, 48 + (c - '0'), "key.keyboard." + c);
        }
        for (int f = 1; f <= 12; f++) {
            add(Type.KEYSYM, 289 + f, "key.keyboard.f" + f);
        }
        String[][] named = {
                {"32", "space"}, {"256", "escape"}, {"257", "enter"}, {"258", "tab"}, {"259", "backspace"},
                {"260", "insert"}, {"261", "delete"}, {"262", "right"}, {"263", "left"}, {"264", "down"}, {"265", "up"},
                {"340", "left.shift"}, {"341", "left.control"}, {"342", "left.alt"},
                {"344", "right.shift"}, {"345", "right.control"}, {"346", "right.alt"}};
        for (String[] entry : named) {
            add(Type.KEYSYM, Integer.parseInt(entry[0]), "key.keyboard." + entry[1]);
        }
        add(Type.MOUSE, 0, "key.mouse.left");
        add(Type.MOUSE, 1, "key.mouse.right");
        add(Type.MOUSE, 2, "key.mouse.middle");
    }

    private InputConstants() {
    }

    private static void add(Type type, int code, String name) {
        BY_NAME.put(name, new Key(type, code, name));
    }

    /** The key with this name ("key.keyboard.a", "a", "right.shift", "mouse.left"), or null. */
    public static Key getKey(String name) {
        // An unknown name gives null in this stub, where Minecraft's InputConstants.getKey throws
        // IllegalArgumentException; the shortened forms tried below are extras of this stub.
        Key key = BY_NAME.get(name);
        if (key == null) {
            key = BY_NAME.get("key.keyboard." + name);
        }
        if (key == null) {
            key = BY_NAME.get("key." + name);
        }
        return key;
    }

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE;

        public Key getOrCreate(int code) {
            for (Key key : BY_NAME.values()) {
                if (key.type() == (this == SCANCODE ? KEYSYM : this) && key.getValue() == code) {
                    return key;
                }
            }
            // Keys made here are not stored, so each call for an unlisted code returns a new Key,
            // where Minecraft caches one per type and code.
            return code == -1 ? UNKNOWN : new Key(this, code, "key." + (this == MOUSE ? "mouse." : "keyboard.") + code);
        }
    }

    public record Key(Type type, int getValue, String getName) {
    }
}
