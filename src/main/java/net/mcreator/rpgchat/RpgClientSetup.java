/*
 * Replaces the on-screen display of incoming chat on the client. onChatReceived works out each
 * message's sender, strips the sender prefix and cancels the vanilla line. It then stores the
 * message in a capped history list and makes it the current message. onRenderChat runs after the
 * chat panel overlay each frame, wraps and scales the current message and draws it as a card below
 * the screen centre that fades out and is then cleared. The public setting fields are loaded once
 * in init and read on every render, so a value written to them shows on the next frame.
 */
package net.mcreator.rpgchat;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import org.lwjgl.glfw.GLFW;

public class RpgClientSetup {

    /**
     * The single message being shown; each received message replaces it, and onRenderChat sets it
     * to null once its display time runs out, which stops drawing.
     */
    private static MiddleChatMessage currentMessage = null;
    /**
     * Oldest message first; onKeyInput hands this same list object to the history screen.
     */
    static final List<MiddleChatMessage> chatHistory = new ArrayList<>();

    /**
     * Wrap width in unscaled GUI pixels; effectiveScale is applied after wrapping.
     */
    private static final int MAX_LINE_WIDTH = 320;
    private static final int TICKS_PER_SECOND = 20;

    /**
     * Messages that wrap to more than this many lines are scaled down in proportion, but never
     * below MIN_AUTO_SHRINK.
     */
    private static final int AUTO_SHRINK_LINE_THRESHOLD = 3;
    private static final float MIN_AUTO_SHRINK = 0.65f;

    /**
     * Fade length, which onRenderChat caps at half the display time.
     */
    private static final float FADE_OUT_SECONDS = 0.4f;

    /**
     * Incremented once per stored message, so a changed value means the history has changed.
     */
    public static long historyVersion = 0L;

    public static int nickColorRgb = RpgConfigSaver.DEFAULT_COLOR_RGB;
    public static int nickColorRgb2 = RpgConfigSaver.DEFAULT_COLOR_RGB2;

    public static boolean nickGradientEnabled = RpgConfigSaver.DEFAULT_GRADIENT_ENABLED;

    private static final int MAX_HISTORY_SIZE = 500;

    public static float chatScale = RpgConfigSaver.DEFAULT_SCALE;

    public static float chatBackgroundOpacity = RpgConfigSaver.DEFAULT_BG_OPACITY;

    public static float chatDisplaySeconds = RpgConfigSaver.DEFAULT_DISPLAY_SECONDS;

    public static boolean nickBrackets = RpgConfigSaver.DEFAULT_BRACKETS;

    public static boolean nickColon = RpgConfigSaver.DEFAULT_COLON;

    public static int headSize = RpgConfigSaver.DEFAULT_HEAD_SIZE;
    public static int nickGap = RpgConfigSaver.DEFAULT_NICK_GAP;

    private static final String SYSTEM_NAME = "Minecraft";

    public static String customNick = null;

    public static final KeyMapping OPEN_HISTORY_KEY = new KeyMapping(
            "key.rpgchat.open_history",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_K,
            "key.categories.misc"
    );

    public static final KeyMapping OPEN_SETTINGS_KEY = new KeyMapping(
            "key.rpgchat.open_settings",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.f_84822_.m_84873_(),
            "key.categories.misc"
    );

    /**
     * Must receive the mod event bus: setup and key registration are mod-bus events, while chat,
     * overlay and key input listen on the Forge bus. The saved settings then overwrite the field
     * defaults.
     */
    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(RpgClientSetup::onClientSetup);
        modEventBus.addListener(RpgClientSetup::registerKeys);
        MinecraftForge.EVENT_BUS.addListener(RpgClientSetup::onChatReceived);
        MinecraftForge.EVENT_BUS.addListener(RpgClientSetup::onRenderChat);
        MinecraftForge.EVENT_BUS.addListener(RpgClientSetup::onKeyInput);
        nickColorRgb = RpgConfigSaver.loadColorRgb();
        nickColorRgb2 = RpgConfigSaver.loadColorRgb2();
        nickGradientEnabled = RpgConfigSaver.loadGradientEnabled();
        chatScale = RpgConfigSaver.loadScale();
        nickBrackets = RpgConfigSaver.loadBrackets();
        chatBackgroundOpacity = RpgConfigSaver.loadBgOpacity();
        chatDisplaySeconds = RpgConfigSaver.loadDisplaySeconds();
        nickColon = RpgConfigSaver.loadColon();
        headSize = RpgConfigSaver.loadHeadSize();
        nickGap = RpgConfigSaver.loadNickGap();
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
    }

    private static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_HISTORY_KEY);
        event.register(OPEN_SETTINGS_KEY);
    }

    public static void onChatReceived(ClientChatReceivedEvent event) {
        if (event.getMessage() == null) return;

        Minecraft mc = Minecraft.m_91087_();
        // The level supplies the game-time timestamp, so messages arriving before a world is
        // loaded are left to vanilla.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        Component rawMessage = event.getMessage();
        String plainText = rawMessage.getString().trim();

        String senderName = "Unknown";
        PlayerInfo playerInfo = null;
        boolean isSystem = false;

        // A sender with a tab-list entry takes that profile's name. A sender without one stays
        // "Unknown" and is not marked as system. A missing sender, or no connection, marks the
        // message as system.
        if (event.getSender() != null && mc.m_91403_() != null) {
            playerInfo = mc.m_91403_().m_104949_(event.getSender());
            if (playerInfo != null) {
                senderName = playerInfo.m_105312_().getName();
            }
        } else {
            isSystem = true;
            senderName = SYSTEM_NAME;
        }

        // Treat feedback from common server commands as system messages
        if (playerInfo == null) {
            // This is a plain substring test, so any message without player info that merely
            // contains one of these words also becomes a system message.
            String lowerText = plainText.toLowerCase();
            if (lowerText.contains("time set")
                    || lowerText.contains("weather")
                    || lowerText.contains("gamerule")
                    || lowerText.contains("difficulty")) {
                isSystem = true;
                senderName = SYSTEM_NAME;
            }
        }

        String cleanMessage = plainText;

        // Strip the sender prefix ("<name>" or "name:") from the text
        if (!isSystem) {
            // For sender "Steve", "<Steve> hi" is cut at index 7 (5 + 2) and "Steve: hi" at index
            // 6 (5 + 1); both trim to "hi".
            if (plainText.startsWith("<" + senderName + ">")) {
                cleanMessage = plainText.substring(senderName.length() + 2).trim();
            } else if (plainText.startsWith(senderName + ":")) {
                cleanMessage = plainText.substring(senderName.length() + 1).trim();
            }
        }

        // The body is rebuilt from plain text, so the original colours and formatting are dropped;
        // the timestamp is the level's game time in ticks.
        MiddleChatMessage newMessage = new MiddleChatMessage(
                senderName,
                Component.m_237113_(cleanMessage),
                playerInfo,
                mc.f_91073_.m_46467_(),
                isSystem
        );

        currentMessage = newMessage;
        chatHistory.add(newMessage);

        // One removal is enough because each call adds exactly one message.
        if (chatHistory.size() > MAX_HISTORY_SIZE) {
            chatHistory.remove(0);
        }

        historyVersion++;
        // Cancelling keeps the message out of the vanilla chat panel, so it appears only on this
        // card and in the history.
        event.setCanceled(true);
    }

    public static float computeAutoShrink(int wrappedLineCount) {
        // With 4 lines the factor is 3/4 = 0.75; with 5 lines it is 0.6, which is raised to the
        // 0.65 floor.
        if (wrappedLineCount <= AUTO_SHRINK_LINE_THRESHOLD) return 1.0f;
        return Math.max(MIN_AUTO_SHRINK,
                (float) AUTO_SHRINK_LINE_THRESHOLD / wrappedLineCount);
    }


    public static void onRenderChat(RenderGuiOverlayEvent.Post event) {
        // Filtering on the chat panel overlay makes the card draw once per frame, layered after
        // vanilla chat.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.CHAT_PANEL.id())) return;
        if (currentMessage == null) return;

        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics gui = event.getGuiGraphics();

        long currentTime = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0;
        float displayTimeTicks = chatDisplaySeconds * TICKS_PER_SECOND;
        // Adding the partial tick gives a smooth fade between ticks. With 5 seconds the limit is
        // 100 ticks.
        float elapsedTicks = currentTime - currentMessage.timestamp + event.getPartialTick();

        // A clock behind the message's time (a world with a lower game time) ends it too.
        if (elapsedTicks > displayTimeTicks || elapsedTicks < 0) {
            currentMessage = null;
            return;
        }

        // Fade out over the last ticks of the display time
        float fadeTicks = Math.min(TICKS_PER_SECOND * FADE_OUT_SECONDS, displayTimeTicks * 0.5f);
        float remainingTicks = displayTimeTicks - elapsedTicks;
        // With 5 seconds, fadeTicks = min(8, 50) = 8, so 4 ticks left gives alpha 0.5. The guard
        // avoids dividing by zero when the display time is 0.
        float fadeAlpha = fadeTicks <= 0f ? 1f : Math.min(1f, Math.max(0f, remainingTicks / fadeTicks));

        // The shader colour tints everything drawn after it, so it is reset at the end of the
        // method, but only when it was changed here.
        if (fadeAlpha < 1.0f) {
            RenderSystem.enableBlend();
            RenderSystem.setShaderColor(1f, 1f, 1f, fadeAlpha);
        }

        int screenWidth = mc.m_91268_().m_85445_();
        // The card's top edge sits 65 pixels below the vertical centre of the screen.
        int baseY = mc.m_91268_().m_85446_() / 2 + 65;

        List<Component> lines = wrapMessage(mc.f_91062_, currentMessage.message, MAX_LINE_WIDTH);
        float autoShrink = computeAutoShrink(lines.size());
        float effectiveScale = RpgConfigSaver.clampScale(chatScale) * autoShrink;

        MutableComponent prefix = buildPrefix(currentMessage.sender, currentMessage.isSystem);
        int prefixWidth = mc.f_91062_.m_92852_(prefix);

        int effectiveHeadSize = RpgConfigSaver.clampHeadSize(headSize);
        int effectiveGap = RpgConfigSaver.clampNickGap(nickGap);
        int leftMargin = 6;
        int rightMargin = 20;
        // Only the first line is indented past the head and gap; continuation lines start at
        // leftMargin, under the head.
        int leftPad = leftMargin + effectiveHeadSize + effectiveGap;

        // Every row, including continuation rows, is as tall as the head or a font line, whichever
        // is larger, plus 6 pixels.
        int rowHeight = Math.max(effectiveHeadSize, mc.f_91062_.f_92710_) + 6;

        int boxHeight = lines.size() * rowHeight;

        int firstLineContentWidth = prefixWidth + mc.f_91062_.m_92852_(lines.get(0));
        int maxContWidth = 0;
        for (int i = 1; i < lines.size(); i++) {
            maxContWidth = Math.max(maxContWidth, mc.f_91062_.m_92852_(lines.get(i)));
        }
        int firstLineRightEdge = leftPad + firstLineContentWidth;
        int contRightEdge = leftMargin + maxContWidth;
        // Example: leftPad 6+16+4 = 26 and first-line content 200 give an edge at 226. A 250-wide
        // continuation line gives 256, so the box is 276 wide.
        int boxWidth = Math.max(firstLineRightEdge, contRightEdge) + rightMargin;

        int boxX = screenWidth / 2 - boxWidth / 2;

        PoseStack pose = gui.m_280168_();
        pose.m_85836_();
        // Scaling happens about the point (screen centre, baseY), so the card stays horizontally
        // centred and keeps its top edge while it shrinks.
        pose.m_85837_(screenWidth / 2.0, baseY, 0);
        pose.m_85841_(effectiveScale, effectiveScale, 1.0f);
        pose.m_85837_(-(screenWidth / 2.0), -baseY, 0);

        // The fill is black with only the alpha taken from the opacity setting.
        gui.m_280509_(boxX, baseY, boxX + boxWidth, baseY + boxHeight, backgroundFillColor());

        int headCenterY = baseY + rowHeight / 2;
        int headX = boxX + leftMargin;
        int avatarY = headCenterY - effectiveHeadSize / 2;

        // A non-system message whose sender had no tab-list entry gets neither icon nor head, only
        // the reserved space.
        if (currentMessage.isSystem) {
            drawSystemIcon(gui, mc.f_91062_, headX, avatarY, effectiveHeadSize);
        } else if (currentMessage.playerInfo != null) {
            PoseStack headPose = gui.m_280168_();
            headPose.m_85836_();
            headPose.m_252880_(headX, avatarY, 0.0f);

            // Draws the 8x8 face region at (8, 8) of the 64x64 skin texture, scaled so that 8
            // texels span effectiveHeadSize pixels.
            float headScale = effectiveHeadSize / 8.0f;
            headPose.m_85841_(headScale, headScale, 1.0f);

            gui.m_280163_(currentMessage.playerInfo.m_105337_(),
                    0, 0, 8.0f, 8.0f, 8, 8, 64, 64);
            headPose.m_85849_();
        }

        // The body is forced to white, while the prefix keeps its own colours.
        MutableComponent firstWhite = lines.get(0).m_6881_()
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFFFFFF)));
        MutableComponent fullFirst = prefix.m_6881_().m_7220_(firstWhite);

        // Text is centred vertically in its row, in line with the head's centre.
        int firstTextY = headCenterY - mc.f_91062_.f_92710_ / 2;
        gui.m_280614_(mc.f_91062_, fullFirst, boxX + leftPad, firstTextY, 0xFFFFFF, true);

        int rowY = baseY + rowHeight;
        for (int i = 1; i < lines.size(); i++) {
            MutableComponent whiteLine = lines.get(i).m_6881_()
                    .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFFFFFF)));
            int rowCenterY = rowY + rowHeight / 2;
            int textY = rowCenterY - mc.f_91062_.f_92710_ / 2;
            gui.m_280614_(mc.f_91062_, whiteLine, boxX + leftMargin, textY, 0xFFFFFF, true);
            rowY += rowHeight;
        }

        // Pops the push made before scaling; the head pose above was popped separately.
        pose.m_85849_();

        if (fadeAlpha < 1.0f) {
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }
    }

    /**
     * Both keys are checked on every key event; if both fire together, the settings screen opens
     * last and replaces the history screen.
     */
    public static void onKeyInput(InputEvent.Key event) {
        if (OPEN_HISTORY_KEY.m_90859_()) {
            Minecraft.m_91087_().m_91152_(new RpgChatHistoryScreen(chatHistory));
        }
        if (OPEN_SETTINGS_KEY.m_90859_()) {
            Minecraft.m_91087_().m_91152_(new RpgSettingsScreen());
        }
    }

    /**
     * With brackets and a colon on, "Steve" becomes "[Steve]: ". System labels are always cyan and
     * ignore the nickname colours and gradient.
     */
    public static MutableComponent buildPrefix(String senderName, boolean isSystem) {
        String separator = nickColon ? ": " : " ";

        if (isSystem) {
            String label = nickBrackets ? "[" + SYSTEM_NAME + "]" : SYSTEM_NAME;
            return Component.m_237113_(label + separator)
                    .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x55FFFF)));
        }

        String namePart = nickBrackets ? "[" + senderName + "]" : senderName;

        MutableComponent name;
        if (nickGradientEnabled) {
            name = buildGradientText(namePart, nickColorRgb, nickColorRgb2);
        } else {
            name = Component.m_237113_(namePart)
                    .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(nickColorRgb)));
        }
        return name.m_7220_(Component.m_237113_(separator)
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFFFFFF))));
    }

    /**
     * Each character gets its own colour, at t = i/(length-1); for "abc" the values are 0, 0.5 and
     * 1. The one-character case avoids dividing by zero.
     */
    public static MutableComponent buildGradientText(String text, int colorA, int colorB) {
        int length = text.length();
        if (length == 0) return Component.m_237113_("");
        if (length == 1) {
            return Component.m_237113_(text)
                    .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(colorA)));
        }

        MutableComponent result = Component.m_237113_("");
        for (int i = 0; i < length; i++) {
            float t = (float) i / (length - 1);
            int color = lerpColor(colorA, colorB, t);
            result.m_7220_(Component.m_237113_(String.valueOf(text.charAt(i)))
                    .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(color))));
        }
        return result;
    }

    /**
     * Interpolates each RGB channel linearly and rounds it; any alpha byte is dropped. From
     * 0xFF0000 to 0x0000FF at t = 0.5, red and blue both round 127.5 to 128, giving 0x800080.
     */
    public static int lerpColor(int colorA, int colorB, float t) {
        int ar = (colorA >> 16) & 0xFF, ag = (colorA >> 8) & 0xFF, ab = colorA & 0xFF;
        int br = (colorB >> 16) & 0xFF, bg = (colorB >> 8) & 0xFF, bb = colorB & 0xFF;

        int r = Math.round(ar + (br - ar) * t);
        int g = Math.round(ag + (bg - ag) * t);
        int b = Math.round(ab + (bb - ab) * t);

        return (r << 16) | (g << 8) | b;
    }

    public static int backgroundFillColor() {
        // An opacity of 0.5 gives round(127.5) = 128, so the colour is 0x80000000,
        // half-transparent black.
        int alpha = Math.round(RpgConfigSaver.clampOpacity(chatBackgroundOpacity) * 255.0f) & 0xFF;
        return (alpha << 24);
    }

    public static void drawCard(GuiGraphics gui, int x, int y, int width, int height) {
        // A 1-pixel border comes from filling a rectangle one pixel larger on each side, then
        // painting the dark body over its inside.
        gui.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, 0x5055FFFF);
        gui.m_280509_(x,     y,     x + width,     y + height,     0xC0141414);
    }

    public static void drawSystemIcon(GuiGraphics gui, Font font, int x, int y, int size) {
        // A green square with a lighter top edge and a darker left edge, with the letter centred
        // using the font's measurements.
        gui.m_280509_(x, y, x + size, y + size, 0xFF3B8526);
        gui.m_280509_(x, y, x + size, y + 1,    0xFF5FAE38);
        gui.m_280509_(x, y, x + 1,    y + size, 0xFF2E6A1E);

        String letter = "M";
        int tx = x + (size - font.m_92895_(letter)) / 2;
        int ty = y + (size - font.f_92710_) / 2;
        gui.m_280056_(font, letter, tx, ty, 0xFFFFFF, false);
    }

    public static List<Component> wrapMessage(Font font, Component message, int maxWidth) {
        List<Component> lines = new ArrayList<>();
        // Text that already fits comes back as one line with its original structure; only longer
        // text is split into characters.
        if (font.m_92852_(message) <= maxWidth) { lines.add(message); return lines; }

        // Flatten the message into single characters, keeping each one's style
        List<String> chars = new ArrayList<>();
        List<Style> styles = new ArrayList<>();

        message.m_7451_((style, text) -> {
            for (int index = 0; index < text.length(); index++) {
                chars.add(String.valueOf(text.charAt(index)));
                styles.add(style);
            }
            return Optional.empty();
        }, Style.f_131099_);

        int total = chars.size();
        // A wider-than-limit message with no characters yields one empty line.
        if (total == 0) { lines.add(Component.m_237113_("")); return lines; }

        int lineStart = 0;
        int lastSpaceIdx = -1;

        // Break at the last space of the line, or mid-word if there is none
        for (int i = 0; i < total; i++) {
            if (chars.get(i).equals(" ")) lastSpaceIdx = i;
            // The line is re-measured from lineStart at every character, so the cost grows with
            // the square of the line length.
            StringBuilder soFar = new StringBuilder();
            for (int j = lineStart; j <= i; j++) soFar.append(chars.get(j));
            // The i > lineStart test forces at least one character onto each line, even when that
            // character alone is wider than maxWidth.
            if (font.m_92895_(soFar.toString()) > maxWidth && i > lineStart) {
                // A break at a space ends the line before the space, and the next line starts just
                // after it, so the space is dropped. Without a space, character i starts the next
                // line.
                int breakAt = lastSpaceIdx >= lineStart ? lastSpaceIdx : i;
                lines.add(buildStyledRun(chars, styles, lineStart, breakAt));
                lineStart = (lastSpaceIdx >= lineStart) ? lastSpaceIdx + 1 : i;
                lastSpaceIdx = -1;
            }
        }

        // Adds the characters left after the last break as the final line.
        if (lineStart < total) lines.add(buildStyledRun(chars, styles, lineStart, total));
        return lines.isEmpty() ? List.of(Component.m_237113_("")) : lines;
    }

    /**
     * Joins consecutive characters whose Style is the same object (reference equality) into one
     * literal. The range runs from from up to, but not including, to.
     */
    private static MutableComponent buildStyledRun(List<String> chars, List<Style> styles, int from, int to) {
        MutableComponent result = Component.m_237113_("");
        int i = from;
        while (i < to) {
            Style style = styles.get(i);
            StringBuilder sb = new StringBuilder();
            while (i < to && styles.get(i) == style) sb.append(chars.get(i++));
            result.m_7220_(Component.m_237113_(sb.toString()).m_130948_(style));
        }
        return result;
    }

    /**
     * Holds one received message; playerInfo is null for system or unlisted senders, and timestamp
     * is level game time in ticks.
     */
    static class MiddleChatMessage {
        final String sender;
        final Component message;
        final PlayerInfo playerInfo;
        final long timestamp;
        final boolean isSystem;

        MiddleChatMessage(String sender, Component message, PlayerInfo playerInfo, long timestamp, boolean isSystem) {
            this.sender = sender;
            this.message = message;
            this.playerInfo = playerInfo;
            this.timestamp = timestamp;
            this.isSystem = isSystem;
        }
    }
}
