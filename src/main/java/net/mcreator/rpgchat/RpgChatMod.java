package net.mcreator.rpgchat;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Mod entry point.
 */
@Mod("rpgchat")
public class RpgChatMod {

    // MODID must match the modId declared in the mods.toml file.
    public static final String MODID = "rpgchat";
    // Logger instance for debugging and informational messages.
    public static final Logger LOGGER = LogManager.getLogger(RpgChatMod.class);

    /**
     * Registers the client setup on the mod event bus.
     */
    public RpgChatMod() {
        // Client setup hooks onto the mod event bus as soon as the mod is constructed.
        RpgClientSetup.init(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
