// Stand-in for the host's GuiGraphics (Minecraft 1.20.1), not the game's code: paints into a BufferedImage
// through the pose stack, the scissor and the shader alpha, and keeps the strings it drew in order.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class GuiGraphics {
    /** Picture pixels to a GUI pixel. */
    public static final int PIXELS = 3;
    private static final java.awt.Font PLAIN = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private static final java.awt.Font BOLD = PLAIN.deriveFont(java.awt.Font.BOLD);

    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    public final List<String> strings = new ArrayList<>();

    public GuiGraphics(BufferedImage image) {
        g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    private void paint(int argb) {
        int alpha = Math.round((argb >>> 24) * RenderSystem.shaderAlpha);
        g.setColor(new Color(alpha << 24 | argb & 0xFFFFFF, true));
        AffineTransform transform = AffineTransform.getScaleInstance(PIXELS, PIXELS);
        transform.concatenate(pose.last());
        g.setTransform(transform);
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        paint(argb);
        g.fill(new Rectangle2D.Double(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    /** enableScissor, in GUI pixels of the screen */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        g.setTransform(new AffineTransform());
        // This sets the clip outright, with no scissor stack: a nested enable replaces the outer
        // area instead of intersecting it, and disable removes all clipping. Minecraft's
        // GuiGraphics keeps a stack and restores the outer area.
        g.setClip(x1 * PIXELS, y1 * PIXELS, (x2 - x1) * PIXELS, (y2 - y1) * PIXELS);
    }

    /** disableScissor */
    public void m_280618_() {
        g.setTransform(new AffineTransform());
        g.setClip(null);
    }

    /** blit: no textures exist, so a plain square stands for the picture. */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        m_280509_(x, y, x + width, y + height, 0xFFC68E65);
    }

    /** drawString; returns the x after the text. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        strings.add(text.getString());
        if (shadow) text(font, text, x + 1, y + 1, color, true);
        return text(font, text, x, y, color, false);
    }

    /** drawString with a shadow */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280614_(font, text, x, y, color, true);
    }

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return m_280614_(font, Component.m_237113_(text), x, y, color, shadow);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true);
    }

    private int text(Font font, Component text, int x, int y, int color, boolean shadow) {
        // Only an alpha byte of zero is made opaque here; Minecraft's Font makes any alpha below 4
        // opaque.
        int alpha = (color >>> 24) == 0 ? 0xFF : color >>> 24;
        int[] left = {x};
        text.m_7451_((style, part) -> {
            int rgb = style.color != null ? style.color.rgb() : color & 0xFFFFFF;
            paint(alpha << 24 | (shadow ? (rgb & 0xFCFCFC) >> 2 : rgb));
            g.setFont(style.isBold() ? BOLD : PLAIN);
            for (int i = 0; i < part.length(); i++) {
                g.drawString(part.substring(i, i + 1), left[0], y + 7);
                left[0] += font.charWidth(style);
            }
            return Optional.empty();
        }, Style.f_131099_);
        return left[0];
    }
}
