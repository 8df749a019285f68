// Stand-in for the host's KeyMapping (Minecraft 1.20.1 with Forge), not the game's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final String name;
    private final IKeyConflictContext context;
    private final String category;
    private int key;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.context = context;
        this.key = key;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    /** A press of a key: counts a click when it is this mapping's key and its context is active. */
    public void press(int pressed) {
        if (pressed == key && context.isActive()) clickCount++;
    }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
