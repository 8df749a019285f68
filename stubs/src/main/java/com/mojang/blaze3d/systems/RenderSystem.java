// Stand-in for the host's RenderSystem (Minecraft 1.20.1), not the game's code: only the shader tint's alpha.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    /** Multiplies the alpha of every later draw until it is reset. */
    public static float shaderAlpha = 1f;

    public static void enableBlend() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderAlpha = alpha;
    }
}
