// Stand-in for Minecraft's GuiGraphics: records each draw as a line.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> draws = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    /**
     * Records a text line here instead of rendering the texture region.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        float[] p = pose.current();
        draws.add(format("blit %s at %.1f %.1f size %.1f %.1f", texture, p[0] + x * p[2], p[1] + y * p[3], width * p[2], height * p[3]));
    }

    /**
     * dropShadow is ignored here; Minecraft draws a shadow when it is true.
     */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        float[] p = pose.current();
        draws.add(format("text %s colour %08X at %.1f %.1f", text, color, p[0] + x * p[2], p[1] + y * p[3]));
        return x + font.m_92852_(text);
    }

    private static String format(String draw, Object... args) {
        float[] c = RenderSystem.getShaderColor();
        return String.format(Locale.ROOT, draw, args) + String.format(Locale.ROOT, " shader %.2f %.2f %.2f %.2f", c[0], c[1], c[2], c[3]);
    }
}
