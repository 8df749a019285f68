package net.mcreator.rpgchat;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;

/** The mod started once in this test JVM by the stand-in client, and driven by a user's commands. */
final class Game {
    static final Path CONFIG = Path.of("config/rpgchat.cfg");
    static BufferedImage image;
    private static boolean started;

    /** Loads the mod once, with the given lines as its saved settings (none: no file). */
    static Minecraft start(String... savedSettings) {
        if (!started) {
            try {
                Files.deleteIfExists(CONFIG);
                if (savedSettings.length > 0) {
                    Files.createDirectories(CONFIG.getParent());
                    Files.writeString(CONFIG, String.join("\n", savedSettings));
                }
                Main.loadMod(RpgChatMod.class.getName());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            Main.openWorld();
            started = true;
        }
        return Minecraft.m_91087_();
    }

    static void run(String... commands) {
        for (String command : commands) Main.run(command);
    }

    /** The strings of one frame drawn into image. */
    static List<String> frame() {
        image = new BufferedImage(427 * GuiGraphics.PIXELS, 240 * GuiGraphics.PIXELS, BufferedImage.TYPE_INT_RGB);
        return Main.frame(image).strings;
    }

    /** The red channel of the frame's pixel at a GUI point. */
    static int red(int x, int y) {
        return image.getRGB(x * GuiGraphics.PIXELS + 1, y * GuiGraphics.PIXELS + 1) >> 16 & 0xFF;
    }

    static String config() throws Exception {
        return Files.readString(CONFIG);
    }
}
