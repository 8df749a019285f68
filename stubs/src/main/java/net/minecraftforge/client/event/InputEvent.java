// Stand-in for Forge's InputEvent, not Forge's code.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** Posted after every key press. */
    public static class Key extends InputEvent {
        public final int key;

        public Key(int key) {
            this.key = key;
        }
    }
}
