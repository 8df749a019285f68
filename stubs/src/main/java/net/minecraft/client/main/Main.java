// Stand-in for the game's client start, not the game's code: it does the host's part for one mod. It loads
// the mod, opens a world and takes a user's commands from standard input, one a line (see README).
package net.minecraft.client.main;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Runs headless: it loads one mod class, builds a player, a level and a connection, then applies
 * each standard-input line as a command and draws frames only into PNG shots. The game's Main
 * instead parses launch options and opens the client window.
 */
public class Main {
    /** The key mappings that the mod registered. */
    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static double mouseX;
    private static double mouseY;

    static {
        System.setProperty("java.awt.headless", "true");
    }

    public static void main(String[] args) throws Exception {
        loadMod(args[0]);
        openWorld();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            run(line);
        }
    }

    /** Loads the mod class as the game's loader does. */
    public static void loadMod(String className) throws Exception {
        Class<?> modClass = Class.forName(className);
        String id = modClass.getAnnotation(Mod.class).value();
        try (InputStream lang = modClass.getResourceAsStream("/assets/" + id + "/lang/en_us.json")) {
            if (lang != null) Language.load(lang);
        }
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(new EventBus());
        modClass.getConstructor().newInstance();
        context.getModEventBus().post(new FMLClientSetupEvent());
        context.getModEventBus().post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
    }

    /** A player, a level at game time 0 and a connection. */
    public static void openWorld() {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91074_ = new LocalPlayer();
        minecraft.f_91073_ = new ClientLevel();
        minecraft.connection = new ClientPacketListener();
    }

    /** Runs one command; an unknown or malformed one prints an error line. */
    public static void run(String line) {
        String command = line.trim();
        String[] words = command.split(" +", command.startsWith("chat ") ? 3 : command.startsWith("system ") ? 2 : 0);
        Minecraft minecraft = Minecraft.m_91087_();
        Screen screen = minecraft.screen;
        try {
            switch (words[0]) {
                case "", "#" -> { }
                case "chat" -> chat(Component.m_237113_("<" + words[1] + "> " + words[2]), minecraft.connection.join(words[1]));
                case "system" -> chat(Component.m_237113_(words[1]), null);
                case "tick" -> minecraft.f_91073_.gameTime += Integer.parseInt(words[1]);
                case "key" -> {
                    int key = keyCode(words[1]);
                    if (screen != null) screen.keyPressed(key);
                    else KEY_MAPPINGS.forEach(mapping -> mapping.press(key));
                    MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key));
                }
                case "bind" -> {
                    int key = keyCode(words[2]);
                    KeyMapping mapping = KEY_MAPPINGS.stream().filter(m -> m.getName().equals(words[1])).findFirst()
                            .orElseThrow(() -> new IllegalArgumentException("no key mapping " + words[1]));
                    mapping.setKey(key);
                }
                case "click", "drag", "release", "scroll" -> {
                    if (screen == null) throw new IllegalStateException("no screen is open");
                    double x = Double.parseDouble(words[1]);
                    double y = Double.parseDouble(words[2]);
                    switch (words[0]) {
                        case "click" -> screen.m_6375_(x, y, 0);
                        case "drag" -> screen.m_7979_(x, y, 0, x - mouseX, y - mouseY);
                        case "release" -> screen.m_6348_(x, y, 0);
                        default -> screen.m_6050_(x, y, Double.parseDouble(words[3]));
                    }
                    mouseX = x;
                    mouseY = y;
                }
                case "size" -> {
                    minecraft.window.width = Integer.parseInt(words[1]);
                    minecraft.window.height = Integer.parseInt(words[2]);
                    if (screen != null) screen.init(minecraft, minecraft.window.width, minecraft.window.height);
                }
                case "shot" -> {
                    BufferedImage image = new BufferedImage(minecraft.window.width * GuiGraphics.PIXELS,
                            minecraft.window.height * GuiGraphics.PIXELS, BufferedImage.TYPE_INT_RGB);
                    GuiGraphics gui = frame(image);
                    ImageIO.write(image, "png", new File(words[1]));
                    System.out.println("[shot] " + words[1]);
                    gui.strings.forEach(text -> System.out.println("  " + text));
                }
                default -> throw new IllegalArgumentException("unknown command: " + words[0]);
            }
        } catch (Exception e) {
            System.out.println("error: " + command + ": " + e.getMessage());
        }
    }

    /** Draws one frame: the world behind, each HUD overlay with its event, then the open screen. */
    public static GuiGraphics frame(BufferedImage image) {
        Minecraft minecraft = Minecraft.m_91087_();
        GuiGraphics gui = new GuiGraphics(image);
        gui.m_280509_(0, 0, minecraft.window.width, minecraft.window.height / 2, 0xFF7BA4FF);
        gui.m_280509_(0, minecraft.window.height / 2, minecraft.window.width, minecraft.window.height, 0xFF5C8A3A);
        // Only the Post event is fired and nothing is drawn for the overlay itself, unlike Forge,
        // which draws each vanilla overlay between its Pre and Post events.
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(overlay.type(), gui, 0f));
        }
        if (minecraft.screen != null) minecraft.screen.m_88315_(gui, (int) mouseX, (int) mouseY, 0f);
        return gui;
    }

    private static void chat(Component message, UUID sender) {
        if (!MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent(message, sender))) {
            System.out.println("[chat] " + message.getString());
        }
    }

    /** A letter, a digit or ESCAPE, as a GLFW key code. */
    private static int keyCode(String name) {
        if (name.equals("ESCAPE")) return Screen.KEY_ESCAPE;
        if (name.length() == 1 && Character.isLetterOrDigit(name.charAt(0))) return Character.toUpperCase(name.charAt(0));
        throw new IllegalArgumentException("unknown key " + name);
    }
}
