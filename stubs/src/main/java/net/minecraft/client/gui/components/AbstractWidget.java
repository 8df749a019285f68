// Stand-in for the host's AbstractWidget (Minecraft 1.20.1), not the game's code.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x;
    protected int y;
    protected final int width;
    protected final int height;
    private Component message;
    /** visible */
    public boolean f_93624_ = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** render: only while visible */
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        gui.m_280509_(x, y, x + width, y + height, 0xFF000000);
        gui.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF5A5A5A);
        renderHandle(gui);
        gui.m_280653_(Minecraft.m_91087_().f_91062_, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    protected void renderHandle(GuiGraphics gui) {
    }

    /** setMessage */
    public void m_93666_(Component message) {
        this.message = message;
    }

    /** setY */
    public void m_253211_(int y) {
        this.y = y;
    }

    /** getHeight */
    public int m_93694_() {
        return height;
    }

    /** Takes a left click only while visible and under the mouse. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // There is no active flag and no click sound, unlike Minecraft, which also requires the
        // widget to be active and plays the button sound on a click.
        if (button != 0 || !f_93624_ || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        onClick(mouseX);
        return true;
    }

    protected void onClick(double mouseX) {
    }

    public void onDrag(double mouseX) {
    }
}
