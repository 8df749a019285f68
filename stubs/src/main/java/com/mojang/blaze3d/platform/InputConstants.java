// Stand-in for the host's InputConstants (Minecraft 1.20.1), not the game's code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /** The unbound key. */
    public static final Key f_84822_ = new Key(-1);

    public enum Type { KEYSYM }

    public static class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        /** getValue: the GLFW key code. */
        public int m_84873_() {
            return value;
        }
    }
}
