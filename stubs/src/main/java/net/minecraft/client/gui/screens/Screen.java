// Stand-in for the host's Screen (Minecraft 1.20.1), not the game's code: widgets, layout and mouse routing.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen {
    public static final int KEY_ESCAPE = 256;

    protected final Component title;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;
    private final List<AbstractWidget> children = new ArrayList<>();
    private final List<AbstractWidget> renderables = new ArrayList<>();
    private AbstractWidget dragging;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Lays the screen out again at the given size, its widgets cleared first. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
        f_96547_ = minecraft.f_91062_;
        children.clear();
        renderables.clear();
        m_7856_();
    }

    /** init */
    protected void m_7856_() {
    }

    /** render: the widgets added with addRenderableWidget */
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : renderables) widget.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        renderables.add(widget);
        return m_7787_(widget);
    }

    /** addWidget: input only */
    protected <T extends AbstractWidget> T m_7787_(T widget) {
        children.add(widget);
        return widget;
    }

    /** mouseClicked: the first child that takes the click gets the drags until release. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget child : children) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                dragging = child;
                return true;
            }
        }
        return false;
    }

    /** mouseDragged */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging == null || button != 0) return false;
        dragging.onDrag(mouseX);
        return true;
    }

    /** mouseReleased */
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        dragging = null;
        return false;
    }

    /** mouseScrolled */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    /** handleComponentClicked: the stand-in's styles carry no click action. */
    public boolean m_5561_(Style style) {
        return false;
    }

    public void keyPressed(int key) {
        if (key == KEY_ESCAPE) Minecraft.m_91087_().m_91152_(null);
    }
}
