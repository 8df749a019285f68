// Stand-in for Forge's IKeyConflictContext, not Forge's code.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
