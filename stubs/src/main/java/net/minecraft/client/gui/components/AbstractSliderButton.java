// Stand-in for the host's AbstractSliderButton (Minecraft 1.20.1), not the game's code.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    /** value, 0 to 1 */
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    @Override
    protected void renderHandle(GuiGraphics gui) {
        int handleX = x + (int) (f_93577_ * (width - 8));
        gui.m_280509_(handleX, y, handleX + 8, y + height, 0xFFC0C0C0);
    }

    @Override
    protected void onClick(double mouseX) {
        onDrag(mouseX);
    }

    @Override
    public void onDrag(double mouseX) {
        f_93577_ = Math.max(0.0, Math.min(1.0, (mouseX - (x + 4)) / (width - 8)));
        // Both run on every drag, unlike Minecraft, which calls applyValue only when the clamped
        // value changes.
        m_5697_();
        m_5695_();
    }
}
