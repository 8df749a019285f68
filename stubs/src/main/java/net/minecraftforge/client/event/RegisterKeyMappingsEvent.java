// Stand-in for Forge's RegisterKeyMappingsEvent, not Forge's code.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

import java.util.List;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> mappings;

    public RegisterKeyMappingsEvent(List<KeyMapping> mappings) {
        this.mappings = mappings;
    }

    /**
     * Adds to the given list, where Forge's event appends to the game options' key mappings.
     */
    public void register(KeyMapping mapping) {
        mappings.add(mapping);
    }
}
