// Stand-in for Mojang's RenderSystem: keeps the shader colour.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static float[] shaderColor = {1.0f, 1.0f, 1.0f, 1.0f};

    /**
     * Does nothing here; Minecraft's version enables OpenGL blending.
     */
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor = new float[] {red, green, blue, alpha};
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }
}
