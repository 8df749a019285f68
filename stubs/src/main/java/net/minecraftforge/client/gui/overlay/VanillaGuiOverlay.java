// Stand-in for Forge's VanillaGuiOverlay, not Forge's code: the HUD overlays of a frame, in order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR("hotbar"),
    CHAT_PANEL("chat_panel"),
    PLAYER_LIST("player_list");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String path) {
        type = new NamedGuiOverlay(new ResourceLocation("minecraft", path));
    }

    public ResourceLocation id() {
        return type.id();
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
