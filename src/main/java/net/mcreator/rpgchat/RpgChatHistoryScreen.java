/*
 * Shows a scrollable list of chat messages inside a centered panel with rounded corners. Each
 * message is laid out once into a Row holding its wrapped lines, its vertical offset, its height
 * and its shrink factor. rebuildRowsIfNeeded redoes that layout only when
 * RpgClientSetup.historyVersion or the panel width changes. m_7856_ sets the panel and list bounds
 * and adds two footer buttons, and the drawing and click methods then read the same rows, bounds
 * and scrollOffset, so click hit-testing matches what is drawn. clampScroll keeps scrollOffset
 * between zero and the content overflow.
 */
package net.mcreator.rpgchat;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

/**
 * Scrollable screen with the chat history (MiddleChatMessage list).
 * Wrapped lines are indented past the avatar and the nickname.
 */
public class RpgChatHistoryScreen extends Screen {

    /**
     * Colors are ARGB ints: the top byte is alpha, so 0xCC and 0x80 give partly see-through fills.
     */
    private static final int COLOR_PANEL_BG     = 0xCC141821;
    private static final int COLOR_PANEL_BORDER = 0xFF3E4A61;
    private static final int COLOR_ACCENT       = 0xFF7FE7FF;
    private static final int COLOR_DIM_BG       = 0x80000000;
    private static final int COLOR_MUTED_TEXT   = 0xFF707A8C;

    /**
     * A message's first line shares a row with the avatar, and each further wrapped line adds
     * CONT_ROW_HEIGHT. For example, three lines give 24 + 2 * 14 = 52 before scaling.
     */
    private static final int HEAD_ROW_HEIGHT = 24;
    private static final int CONT_ROW_HEIGHT = 14;

    /**
     * Header and footer space is reserved inside the panel, and the message list lives in the band
     * between them.
     */
    private static final int HEADER_HEIGHT = 40;
    private static final int FOOTER_HEIGHT = 36;
    private static final int PANEL_MARGIN  = 8;
    private static final int BUTTON_GAP    = 8;

    /**
     * The list passed in is kept by reference, not copied, and rows are rebuilt from it when
     * historyVersion changes.
     */
    private final List<RpgClientSetup.MiddleChatMessage> history;

    // Scroll position; lastMaxScroll lets the list keep following the bottom when new messages arrive.
    private int scrollOffset = 0;
    /**
     * This is the maximum scroll as of the last clampScroll. Comparing scrollOffset against it
     * tells whether the view was at the bottom before the content grew.
     */
    private int lastMaxScroll = 0;
    // On the first layout the list starts scrolled to the bottom.
    private boolean firstLayout = true;

    private int panelX, panelY, panelWidth, panelHeight;
    private int listTop, listBottom;

    /** Precomputed layout of one history entry. */
    private static class Row {
        final RpgClientSetup.MiddleChatMessage msg;
        final List<Component> lines;   // wrapped lines
        final int startY;      // offset from the top of the list
        final int height;      // row height after scaling
        final float scale;     // auto-shrink factor
        Row(RpgClientSetup.MiddleChatMessage msg,
            List<Component> lines,
            int startY, int height, float scale) {
            this.msg = msg; this.lines = lines;
            this.startY = startY; this.height = height; this.scale = scale;
        }
    }

    /**
     * Rows are kept in history order, and each startY is the sum of the heights before it, so
     * startY only grows down the list.
     */
    private final List<Row> rows = new ArrayList<>();
    // Rows are rebuilt only when the history version or the panel width changes.
    private long rowsHistoryVersion = -1L;
    private int rowsPanelWidth = -1;
    /**
     * This is the sum of all row heights from the last rebuild. It is the scrollable content
     * height.
     */
    private int totalContentHeight = 0;

    public RpgChatHistoryScreen(List<RpgClientSetup.MiddleChatMessage> history) {
        super(Component.m_237115_("gui.rpgchat.history.title"));
        this.history = history;
    }

    @Override
    protected void m_7856_() {
        // The panel is capped at 500 wide and leaves 20 on each side of f_96543_. For example, at
        // 400 it gives panelWidth 360 and panelX 20.
        panelWidth = Math.min(500, this.f_96543_ - 40);
        panelX = (this.f_96543_ - panelWidth) / 2;

        // The panel sits 16 from the top and 16 from the bottom.
        panelY = 16;
        panelHeight = this.f_96544_ - panelY * 2;

        listTop = panelY + HEADER_HEIGHT;
        listBottom = panelY + panelHeight - FOOTER_HEIGHT;

        // The footer is split into two equal button columns. For example, panelWidth 360 gives
        // buttons (360 - 16 - 8) / 2 = 168 wide, and the second column starts 176 to the right of
        // the first.
        int btnWidth = (panelWidth - PANEL_MARGIN * 2 - BUTTON_GAP) / 2;
        int col0X = panelX + PANEL_MARGIN;
        int col1X = col0X + btnWidth + BUTTON_GAP;
        int footerY = listBottom + 8;

        this.m_142416_(Button.m_253074_(
                Component.m_237115_("gui.rpgchat.history.settings_button"),
                b -> Minecraft.m_91087_().m_91152_(new RpgSettingsScreen())
        ).m_252987_(col0X, footerY, btnWidth, 20).m_253136_());
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("gui.rpgchat.close"),
                b -> Minecraft.m_91087_().m_91152_(null)
        ).m_252987_(col1X, footerY, btnWidth, 20).m_253136_());

        // Rows are rebuilt only after panelWidth is set, because line wrapping depends on it.
        rebuildRowsIfNeeded();
        // The first layout jumps to the bottom. Later layouts only clamp, which still keeps a
        // bottom-pinned view at the bottom.
        if (firstLayout) {
            scrollOffset = maxScroll();
            lastMaxScroll = scrollOffset;
            firstLayout = false;
        } else {
            clampScroll();
        }
    }

    // -------------------- Row layout --------------------

    private void rebuildRowsIfNeeded() {
        // The early return makes the per-frame call cheap. Wrapping is redone only when the
        // messages or the panel width change.
        if (rowsHistoryVersion == RpgClientSetup.historyVersion
                && rowsPanelWidth == panelWidth) return;
        rows.clear();
        // Leave room for the avatar, the gap and the margins, and for the sender prefix that
        // indents every line of the message.
        int maxTextWidth = Math.max(50, panelWidth - 52);
        int y = 0;
        for (RpgClientSetup.MiddleChatMessage msg : history) {
            // The prefix width is taken off the wrap width because continuation lines are indented
            // by it. The result never goes below 50, so very narrow panels still wrap.
            int prefixWidth = f_96547_.m_92852_(RpgClientSetup.buildPrefix(msg.sender, msg.isSystem));
            List<Component> lines = RpgClientSetup.wrapMessage(f_96547_, msg.message,
                    Math.max(50, maxTextWidth - prefixWidth));
            // Height is scaled and rounded. For example, if computeAutoShrink returned 0.8 for
            // three lines, the row would take round(52 * 0.8) = 42.
            float scale = RpgClientSetup.computeAutoShrink(lines.size());
            int unscaledHeight = HEAD_ROW_HEIGHT + Math.max(0, lines.size() - 1) * CONT_ROW_HEIGHT;
            int height = Math.round(unscaledHeight * scale);
            rows.add(new Row(msg, lines, y, height, scale));
            y += height;
        }
        totalContentHeight = y;
        rowsHistoryVersion = RpgClientSetup.historyVersion;
        rowsPanelWidth = panelWidth;
    }

    // -------------------- Scrolling --------------------

    private int contentHeight() { return totalContentHeight; }

    /**
     * The viewport is never below 1, even when the panel is too short for listBottom to sit below
     * listTop.
     */
    private int viewportHeight() { return Math.max(1, listBottom - listTop); }

    /**
     * The result is 0 when the content fits. For example, content 500 in a viewport of 300 allows
     * scrolling 200.
     */
    private int maxScroll() { return Math.max(0, contentHeight() - viewportHeight()); }

    private void clampScroll() {
        int newMaxScroll = maxScroll();
        // Stay pinned to the bottom if the view was already there.
        if (scrollOffset >= lastMaxScroll) {
            scrollOffset = newMaxScroll;
        } else if (scrollOffset > newMaxScroll) {
            scrollOffset = newMaxScroll;
        }
        // A negative offset can come from scrolling up past the top, and it is held at 0.
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        lastMaxScroll = newMaxScroll;
    }

    // -------------------- Rendering --------------------

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Rows are rebuilt before clamping, so newly arrived messages affect the max scroll in the
        // same frame.
        rebuildRowsIfNeeded();
        clampScroll();

        gui.m_280509_(0, 0, this.f_96543_, this.f_96544_, COLOR_DIM_BG);
        renderPanel(gui, panelX, panelY, panelWidth, panelHeight);

        Component titleText = Component.m_237115_("gui.rpgchat.history.title").m_6881_()
                .m_130944_(ChatFormatting.BOLD, ChatFormatting.WHITE);
        gui.m_280653_(f_96547_, titleText, panelX + panelWidth / 2, panelY + 8, 0xFFFFFFFF);
        gui.m_280653_(f_96547_, Component.m_237115_("gui.rpgchat.scroll_hint"),
                panelX + panelWidth / 2, panelY + 8 + 13, COLOR_MUTED_TEXT);
        // This draws a one-pixel separator line between the header and the list.
        gui.m_280509_(panelX + 10, panelY + HEADER_HEIGHT - 4,
                panelX + panelWidth - 10, panelY + HEADER_HEIGHT - 3, COLOR_PANEL_BORDER);

        gui.m_280588_(panelX + 1, listTop, panelX + panelWidth - 1, listBottom);

        if (!rows.isEmpty()) {
            int startX = panelX + PANEL_MARGIN + 8;

            for (Row row : rows) {
                // The row's screen position is its layout offset shifted up by the scroll.
                int rowTop = listTop + row.startY - scrollOffset;
                int rowBottom = rowTop + row.height;

                if (rowBottom < listTop) continue;
                // Rows are sorted by startY, so once a row starts below the list, no later row can
                // be visible.
                if (rowTop > listBottom) break;

                RpgClientSetup.MiddleChatMessage msg = row.msg;

                // The background box is drawn 2 above the row so it frames the text drawn inside
                // the row.
                int boxTop    = rowTop - 2;
                int boxBottom = rowTop + row.height - 2;
                gui.m_280509_(startX - 4, boxTop, panelX + panelWidth - PANEL_MARGIN - 8,
                        boxBottom, 0x40FFFFFF);

                // Shrink long messages around the row's top-left corner.
                PoseStack pose = gui.m_280168_();
                // The small tolerance treats a float scale of nearly 1 as unscaled and skips the
                // pose push.
                boolean shrunk = row.scale < 0.999f;
                if (shrunk) {
                    pose.m_85836_();
                    // Translating, scaling and translating back scales the row about its top-left
                    // corner. For example, with scale 0.5 a point 100 right of startX lands 50
                    // right of it.
                    pose.m_252880_(startX, rowTop, 0.0F);
                    pose.m_85841_(row.scale, row.scale, 1.0f);
                    pose.m_252880_(-startX, -rowTop, 0.0F);
                }

                // Avatar size and gap are clamped and re-read every frame, so setting changes
                // apply without rebuilding rows.
                int avatarSize = RpgConfigSaver.clampHeadSize(RpgClientSetup.headSize);
                int effectiveGap = RpgConfigSaver.clampNickGap(RpgClientSetup.nickGap);
                int textStartX = startX + avatarSize + effectiveGap;
                // The avatar and the first line are centered on the head row.
                int headCenterY = rowTop + HEAD_ROW_HEIGHT / 2;
                int avatarY = headCenterY - avatarSize / 2;

                if (msg.playerInfo != null) {
                    // This draws the 8x8 face region at (8,8) of the 64x64 skin texture, scaled by
                    // avatarSize / 8. For example, an avatarSize of 16 draws it at 2x.
                    int textureSize = 64;
                    int faceU = 8, faceV = 8, faceUVSize = 8;
                    PoseStack headPose = gui.m_280168_();
                    headPose.m_85836_();
                    headPose.m_252880_(startX, avatarY, 0.0F);
                    float scaleHead = avatarSize / 8.0f;
                    headPose.m_85841_(scaleHead, scaleHead, 1.0f);
                    gui.m_280163_(msg.playerInfo.m_105337_(),
                            0, 0,
                            faceU, faceV,
                            faceUVSize, faceUVSize,
                            textureSize, textureSize);
                    headPose.m_85849_();
                } else if (msg.isSystem) {
                    RpgClientSetup.drawSystemIcon(gui, f_96547_, startX, avatarY, avatarSize);
                }

                // Prefix with the sender, then the message text in white.
                MutableComponent prefix = RpgClientSetup.buildPrefix(msg.sender, msg.isSystem);
                int prefixWidth = f_96547_.m_92852_(prefix);

                MutableComponent firstWhite = row.lines.get(0).m_6881_().m_130948_(
                        Style.f_131099_.m_131148_(TextColor.m_131266_(0xFFFFFF)));
                MutableComponent firstLine = prefix.m_6881_().m_7220_(firstWhite);
                // This centers the font's f_92710_ height on the head row's middle, in line with
                // the avatar.
                int firstTextY = headCenterY - f_96547_.f_92710_ / 2;
                gui.m_280430_(f_96547_, firstLine, textStartX, firstTextY, 0xFFFFFF);

                // Continuation lines are indented to line up after the prefix.
                int indentX = textStartX + prefixWidth;
                // Continuation lines start below the head row, and each is centered in its own
                // 14-high band.
                int contY = rowTop + HEAD_ROW_HEIGHT;
                for (int i = 1; i < row.lines.size(); i++) {
                    MutableComponent whiteLine = row.lines.get(i).m_6881_().m_130948_(
                            Style.f_131099_.m_131148_(TextColor.m_131266_(0xFFFFFF)));
                    int rowCenterY = contY + CONT_ROW_HEIGHT / 2;
                    int textY = rowCenterY - f_96547_.f_92710_ / 2;
                    gui.m_280430_(f_96547_, whiteLine, indentX, textY, 0xFFFFFF);
                    contY += CONT_ROW_HEIGHT;
                }

                // The pose is popped only when it was pushed above, so pushes and pops stay
                // balanced.
                if (shrunk) pose.m_85849_();
            }
        } else {
            // When there are no rows, a centered placeholder is drawn in the middle of the list
            // area.
            gui.m_280653_(f_96547_, Component.m_237115_("gui.rpgchat.history.empty"),
                    panelX + panelWidth / 2, (listTop + listBottom) / 2, COLOR_MUTED_TEXT);
        }

        gui.m_280618_();

        renderScrollbar(gui);

        gui.m_280509_(panelX + 10, listBottom, panelX + panelWidth - 10, listBottom + 1, COLOR_PANEL_BORDER);

        // This runs last, so whatever the superclass draws lands on top of the panel.
        super.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    private void renderScrollbar(GuiGraphics gui) {
        int viewport = viewportHeight();
        int content = contentHeight();
        // No scrollbar is drawn when all content fits.
        if (content <= viewport) return;

        int trackX = panelX + panelWidth - 10;
        gui.m_280509_(trackX, listTop, trackX + 3, listBottom, 0x40FFFFFF);

        int maxScroll = Math.max(1, content - viewport);
        // The thumb is proportional to the visible share, with a minimum of 14. For example, a
        // viewport of 300 over content of 600 gives a thumb of 150, and an offset of 150 places it
        // 150 * 150 / 300 = 75 below listTop. The long cast keeps the product from overflowing.
        int thumbHeight = Math.max(14, viewport * viewport / content);
        int thumbY = listTop + (int) ((long) scrollOffset * (viewport - thumbHeight) / maxScroll);
        gui.m_280509_(trackX, thumbY, trackX + 3, thumbY + thumbHeight, COLOR_ACCENT);
    }

    private void renderPanel(GuiGraphics gui, int x, int y, int w, int h) {
        // Two overlapping rectangles plus four single pixels give the fill cut corners. The border
        // edges stop 2 short of each corner to match.
        gui.m_280509_(x + 2, y, x + w - 2, y + h, COLOR_PANEL_BG);
        gui.m_280509_(x, y + 2, x + w, y + h - 2, COLOR_PANEL_BG);
        gui.m_280509_(x + 1, y + 1, x + 2, y + 2, COLOR_PANEL_BG);
        gui.m_280509_(x + w - 2, y + 1, x + w - 1, y + 2, COLOR_PANEL_BG);
        gui.m_280509_(x + 1, y + h - 2, x + 2, y + h - 1, COLOR_PANEL_BG);
        gui.m_280509_(x + w - 2, y + h - 2, x + w - 1, y + h - 1, COLOR_PANEL_BG);
        gui.m_280509_(x + 2, y, x + w - 2, y + 1, COLOR_PANEL_BORDER);
        gui.m_280509_(x + 2, y + h - 1, x + w - 2, y + h, COLOR_PANEL_BORDER);
        gui.m_280509_(x, y + 2, x + 1, y + h - 2, COLOR_PANEL_BORDER);
        gui.m_280509_(x + w - 1, y + 2, x + w, y + h - 2, COLOR_PANEL_BORDER);
    }

    /**
     * Finds the text style under the cursor, taking the scroll offset and the
     * row's shrink factor into account, and passes it to the click handler.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only left clicks inside the list band are hit-tested. Other clicks go straight to the
        // superclass.
        if (button == 0 && mouseY >= listTop && mouseY <= listBottom) {
            for (Row row : rows) {
                int rowTop = listTop + row.startY - scrollOffset;
                int rowBottom = rowTop + row.height;
                // Rows are found by screen position using the same rowTop math as drawing.
                if (mouseY < rowTop || mouseY >= rowBottom) continue;

                int startX = panelX + PANEL_MARGIN + 8;
                double localX = mouseX, localY = mouseY;
                if (row.scale < 0.999f) {
                    // This undoes the draw-time scale about the row's top-left corner. For
                    // example, with scale 0.5 a click 40 right of startX maps to 80 in the
                    // unscaled layout.
                    localX = startX + (mouseX - startX) / row.scale;
                    localY = rowTop + (mouseY - rowTop) / row.scale;
                }
                // This geometry must match the drawing code exactly, or clicks would resolve to
                // the wrong text.
                int avatarSize = RpgConfigSaver.clampHeadSize(RpgClientSetup.headSize);
                int effectiveGap = RpgConfigSaver.clampNickGap(RpgClientSetup.nickGap);
                int textStartX = startX + avatarSize + effectiveGap;
                MutableComponent prefix = RpgClientSetup.buildPrefix(row.msg.sender, row.msg.isSystem);
                int prefixWidth = f_96547_.m_92852_(prefix);

                Style clickedStyle = null;
                // Clicks left of lineX, on the avatar or the prefix, yield no style.
                if (localY < rowTop + HEAD_ROW_HEIGHT) {
                    int lineX = textStartX + prefixWidth;
                    if (localX >= lineX) {
                        clickedStyle = f_96547_.m_92865_()
                                .m_92386_(row.lines.get(0), (int) (localX - lineX));
                    }
                } else {
                    int contY = rowTop + HEAD_ROW_HEIGHT;
                    for (int i = 1; i < row.lines.size(); i++) {
                        if (localY >= contY && localY < contY + CONT_ROW_HEIGHT) {
                            int lineX = textStartX + prefixWidth;
                            if (localX >= lineX) {
                                clickedStyle = f_96547_.m_92865_()
                                        .m_92386_(row.lines.get(i), (int) (localX - lineX));
                            }
                            // The scan stops at the matching line, even if the click fell left of
                            // the text.
                            break;
                        }
                        contY += CONT_ROW_HEIGHT;
                    }
                }
                if (clickedStyle != null && this.m_5561_(clickedStyle)) {
                    return true;
                }
                // Only one row can contain the cursor, so the scan stops after it, whether or not
                // a style was handled.
                break;
            }
        }
        // Anything not handled above falls through to the superclass.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Each wheel step moves 36 pixels. A positive delta lowers the offset, scrolling toward
        // older messages.
        scrollOffset -= (int) Math.round(delta * 36);
        clampScroll();
        return true;
    }

    @Override public boolean m_7043_() { return false; }
}
