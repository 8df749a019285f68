/*
 * Shows a scrollable settings panel for the chat overlay: two hue and saturation wheels for the
 * nickname colors, on/off buttons, and sliders for scale, background opacity, head size, nickname
 * gap and display time. Layout places each scrolling widget at a content-relative offset, and
 * repositionScrollingWidgets turns those offsets into screen positions from scrollOffset; the
 * wheels and labels use the same mapping when drawn and when hit-tested by the mouse. Colors and
 * toggles stay in screen fields until Save copies them into RpgClientSetup and hands every value
 * to RpgConfigSaver. Sliders instead write RpgClientSetup directly, both when built and as they
 * move. Reset loads the RpgConfigSaver defaults and rebuilds the layout.
 */
package net.mcreator.rpgchat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RpgSettingsScreen extends Screen {

    /**
     * Panel colors are ARGB with alpha in the top byte, so 0xF5 leaves the panel background
     * slightly see-through while the others are opaque.
     */
    private static final int COLOR_PANEL_BG = 0xF5141821;
    private static final int COLOR_PANEL_BORDER = 0xFF3E4A61;
    private static final int COLOR_ACCENT = 0xFF7FE7FF;
    private static final int COLOR_DIM_BG = 0xFF0B0E14;
    private static final int COLOR_MUTED_TEXT = 0xFFA0A8B8;

    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;

    /**
     * These bound the clipped, scrolling band between the header and the footer; everything
     * scrollable is drawn and hit-tested only inside it.
     */
    private int contentTop;
    private int contentBottom;
    private static final int HEADER_HEIGHT = 40;
    private static final int FOOTER_HEIGHT = 60;
    private static final int PANEL_MARGIN = 8;
    private static final int BUTTON_GAP = 8;

    /**
     * scrollOffset is kept within 0 to contentHeight minus the viewport by clampScroll, and
     * contentHeight is the total content-relative height computed in layout.
     */
    private int scrollOffset = 0;
    private int contentHeight = 0;

    private int wheelCenterX;
    /**
     * Content-relative y of each wheel's center, mapped through effectiveCenterY each frame so the
     * wheels scroll with the widgets.
     */
    private int wheelLocalY;
    private int wheelLocalY2;
    private final int wheelRadius = 38;
    /**
     * Side length of the square cells used to paint the wheel, so a radius of 38 gives 39 cell
     * positions per axis to test.
     */
    private final int wheelStep = 2;
    private boolean draggingWheel = false;
    private boolean draggingWheel2 = false;

    /**
     * Working copies of the nickname colors as 24-bit RGB with no alpha; they reach RpgClientSetup
     * only through saveSettings or resetToDefaults.
     */
    private int selectedColorRgb;
    private int selectedColorRgb2;
    private boolean gradientEnabled;
    private Button gradientButton;

    /**
     * Pairs a widget with its fixed content-relative y so it can be moved again after every
     * scroll.
     */
    private static class ScrollEntry {
        final AbstractWidget widget;
        final int localY;

        ScrollEntry(AbstractWidget widget, int localY) {
            this.widget = widget;
            this.localY = localY;
        }
    }

    private final List<ScrollEntry> scrollEntries = new ArrayList<>();

    private ScaleSlider scaleSlider;

    private Button bracketsButton;
    private boolean bracketsEnabled;

    private Button colonButton;
    private boolean colonEnabled;

    private OpacitySlider opacitySlider;
    private HeadSizeSlider headSizeSlider;
    private NickGapSlider nickGapSlider;
    private DelaySlider delaySlider;

    /**
     * Content-relative y of each section heading, turned into screen y in drawSectionLabel.
     */
    private int labelColorY;
    private int labelColor2Y;
    private int labelWindowY;
    private int labelHeadY;
    private int labelBehaviorY;

    public RpgSettingsScreen() {
        super(Component.m_237115_("gui.rpgchat.settings.title"));
        // The color and toggle fields copy the current settings so the wheels and buttons can be
        // edited without touching RpgClientSetup until Save.
        this.selectedColorRgb = RpgClientSetup.nickColorRgb;
        this.selectedColorRgb2 = RpgClientSetup.nickColorRgb2;
        this.gradientEnabled = RpgClientSetup.nickGradientEnabled;
        this.bracketsEnabled = RpgClientSetup.nickBrackets;
        this.colonEnabled = RpgClientSetup.nickColon;
    }

    @Override
    protected void m_7856_() {
        // The panel is at most 300 wide and keeps 20 pixels on each side, so a 400-wide screen
        // gives panelWidth 300 and panelX 50, while a 200-wide one gives 160 and 20.
        this.panelWidth = Math.min(300, this.f_96543_ - 40);
        this.panelX = (this.f_96543_ - this.panelWidth) / 2;
        this.panelY = 16;
        this.panelHeight = this.f_96544_ - 32;

        // With panelY 16 the content band starts at y 56 and ends 76 above the bottom of the
        // screen, leaving 60 for the two footer button rows.
        this.contentTop = panelY + HEADER_HEIGHT;
        this.contentBottom = panelY + panelHeight - FOOTER_HEIGHT;

        // Layout can run more than once, as resetToDefaults does, so old entries are dropped
        // before the widgets are rebuilt.
        scrollEntries.clear();

        // All scrolling controls share one 210-wide column centered in the panel; their y is
        // passed as 0 because repositionScrollingWidgets sets the real one.
        int col = panelX + (panelWidth - 210) / 2;
        int colWidth = 210;
        int localY = 0;

        labelColorY = localY;
        localY += 14;
        // Both wheels share this screen x, whereas their y values are content offsets.
        wheelCenterX = panelX + panelWidth / 2;
        // Stepping through the layout gives the first label at 0, the first wheel centered at 52,
        // the gradient button at 102, the second label at 126 and the second wheel centered at
        // 178.
        wheelLocalY = localY + wheelRadius;
        localY += 2 * wheelRadius + 12;

        // Each toggle button flips its field and rebuilds its own label so the on/off text follows
        // the click.
        gradientButton = Button.m_253074_(gradientLabel(), button -> {
            gradientEnabled = !gradientEnabled;
            button.m_93666_(gradientLabel());
        }).m_252987_(col, 0, colWidth, 20).m_253136_();
        addScrollingWidget(gradientButton, localY);
        localY += 24;

        labelColor2Y = localY;
        localY += 14;
        wheelLocalY2 = localY + wheelRadius;
        localY += 2 * wheelRadius + 16;

        labelWindowY = localY;
        localY += 14;
        // Maps the stored scale from the 0.5 to 2.0 range onto the slider's 0 to 1 value; a scale
        // of 1.25 gives 0.5.
        double initScaleNorm = (RpgClientSetup.chatScale - 0.5) / 1.5;
        scaleSlider = new ScaleSlider(col, 0, colWidth, 20, initScaleNorm);
        addScrollingWidget(scaleSlider, localY);
        localY += 24;

        bracketsButton = Button.m_253074_(bracketsLabel(), button -> {
            bracketsEnabled = !bracketsEnabled;
            button.m_93666_(bracketsLabel());
        }).m_252987_(col, 0, colWidth, 20).m_253136_();
        addScrollingWidget(bracketsButton, localY);
        localY += 24;

        colonButton = Button.m_253074_(colonLabel(), button -> {
            colonEnabled = !colonEnabled;
            button.m_93666_(colonLabel());
        }).m_252987_(col, 0, colWidth, 20).m_253136_();
        addScrollingWidget(colonButton, localY);
        localY += 24;

        double initOpacityNorm = RpgClientSetup.chatBackgroundOpacity;
        opacitySlider = new OpacitySlider(col, 0, colWidth, 20, initOpacityNorm);
        addScrollingWidget(opacitySlider, localY);
        localY += 24;
        // The extra 6 pixels separate the window group from the head group; the next section gets
        // the same gap below.
        localY += 6;

        labelHeadY = localY;
        localY += 14;
        // Head size covers MIN_HEAD_SIZE to MIN_HEAD_SIZE plus 8, so a size four above the minimum
        // gives 0.5.
        double initHeadSizeNorm = (RpgClientSetup.headSize - RpgConfigSaver.MIN_HEAD_SIZE) / 8.0;
        headSizeSlider = new HeadSizeSlider(col, 0, colWidth, 20, initHeadSizeNorm);
        addScrollingWidget(headSizeSlider, localY);
        localY += 24;

        // The gap covers a span of 20 from MIN_NICK_GAP, so a gap five above the minimum gives
        // 0.25.
        double initNickGapNorm = (RpgClientSetup.nickGap - RpgConfigSaver.MIN_NICK_GAP) / 20.0;
        nickGapSlider = new NickGapSlider(col, 0, colWidth, 20, initNickGapNorm);
        addScrollingWidget(nickGapSlider, localY);
        localY += 24;
        localY += 6;

        labelBehaviorY = localY;
        localY += 14;
        // Display time covers 1 to 30 seconds, so 10 seconds gives 9 / 29, about 0.31.
        double initDelayNorm = (RpgClientSetup.chatDisplaySeconds - 1.0) / 29.0;
        delaySlider = new DelaySlider(col, 0, colWidth, 20, initDelayNorm);
        addScrollingWidget(delaySlider, localY);
        localY += 24;

        // Following the steps above, the last slider ends at 454, so contentHeight comes to 464
        // including a 10-pixel bottom margin.
        contentHeight = localY + 10;

        // Two equal columns fill the panel width less both margins and the gap between them; a
        // 300-wide panel gives buttons 138 wide at panelX + 8 and panelX + 154.
        int btnWidth = (panelWidth - PANEL_MARGIN * 2 - BUTTON_GAP) / 2;
        int col0X = panelX + PANEL_MARGIN;
        int col1X = col0X + btnWidth + BUTTON_GAP;
        int row1Y = contentBottom + 8;
        int row2Y = row1Y + 20 + 4;

        // The footer buttons are registered through a different call from the scrolling ones, are
        // not in scrollEntries, and sit at fixed screen positions under the content band.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.rpgchat.settings.save"), button -> saveSettings())
                .m_252987_(col0X, row1Y, btnWidth, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.rpgchat.settings.reset"), button -> resetToDefaults())
                .m_252987_(col1X, row1Y, btnWidth, 20).m_253136_());

        // Opens the history screen with the shared chatHistory list and leaves this screen without
        // saving, so unsaved color and toggle edits are dropped.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.rpgchat.settings.history_button"),
                button -> Minecraft.m_91087_().m_91152_(new RpgChatHistoryScreen(RpgClientSetup.chatHistory)))
                .m_252987_(col0X, row2Y, btnWidth, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.rpgchat.close"),
                button -> Minecraft.m_91087_().m_91152_(null)).m_252987_(col1X, row2Y, btnWidth, 20).m_253136_());

        // Layout may run again with an existing scrollOffset after contentHeight or the band size
        // has changed, so the offset is clamped before the widgets are placed.
        clampScroll();
        repositionScrollingWidgets();
    }

    // Scrolling widgets are only registered for input; they are rendered manually inside the scissor area.
    private void addScrollingWidget(AbstractWidget widget, int localY) {
        scrollEntries.add(new ScrollEntry(widget, localY));
        this.m_7787_(widget);
    }

    /**
     * Runs after each layout and each scroll so every widget's screen y equals contentTop plus its
     * offset minus scrollOffset.
     */
    private void repositionScrollingWidgets() {
        for (ScrollEntry entry : scrollEntries) {
            int y = contentTop + entry.localY - scrollOffset;
            entry.widget.m_253211_(y);
            // The flag is true only when the widget lies wholly between contentTop and
            // contentBottom, so a partly scrolled-out widget gets false even though a clipped part
            // of it would still be drawn.
            entry.widget.f_93624_ = y >= contentTop && (y + entry.widget.m_93694_() <= contentBottom);
        }
    }

    private int effectiveCenterY(int localY) {
        return contentTop + localY - scrollOffset;
    }

    /**
     * The viewport is at least 1 and maxScroll is never negative, so content shorter than the band
     * keeps the offset at 0; with a 168-high band and 464 of content the offset is held between 0
     * and 296.
     */
    private void clampScroll() {
        int viewport = Math.max(1, contentBottom - contentTop);
        int maxScroll = Math.max(0, contentHeight - viewport);
        if (scrollOffset < 0) scrollOffset = 0;
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;
    }

    private Component bracketsLabel() {
        Component state = Component.m_237115_(bracketsEnabled ? "gui.rpgchat.on" : "gui.rpgchat.off");
        return Component.m_237110_("gui.rpgchat.settings.brackets", state);
    }

    private Component colonLabel() {
        Component state = Component.m_237115_(colonEnabled ? "gui.rpgchat.on" : "gui.rpgchat.off");
        return Component.m_237110_("gui.rpgchat.settings.colon", state);
    }

    private Component gradientLabel() {
        Component state = Component.m_237115_(gradientEnabled ? "gui.rpgchat.on" : "gui.rpgchat.off");
        return Component.m_237110_("gui.rpgchat.settings.gradient", state);
    }

    /**
     * Slider values are already in RpgClientSetup at this point, so only the colors and toggles
     * are copied in before everything goes to RpgConfigSaver.
     */
    private void saveSettings() {
        RpgClientSetup.nickColorRgb = selectedColorRgb;
        RpgClientSetup.nickColorRgb2 = selectedColorRgb2;
        RpgClientSetup.nickGradientEnabled = gradientEnabled;
        RpgClientSetup.nickBrackets = bracketsEnabled;
        RpgClientSetup.nickColon = colonEnabled;
        RpgConfigSaver.saveSettings(
                RpgClientSetup.nickColorRgb,
                RpgClientSetup.nickColorRgb2,
                RpgClientSetup.nickGradientEnabled,
                RpgClientSetup.chatScale,
                RpgClientSetup.nickBrackets,
                RpgClientSetup.chatBackgroundOpacity,
                RpgClientSetup.chatDisplaySeconds,
                RpgClientSetup.nickColon,
                RpgClientSetup.headSize,
                RpgClientSetup.nickGap
        );
        Minecraft mc = Minecraft.m_91087_();
        // The confirmation is shown only when the client's player field is non-null, which keeps
        // the save working with no world loaded.
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(Component.m_237115_("gui.rpgchat.settings.saved_message"), true);
        }
    }

    /**
     * The defaults go straight into RpgClientSetup with no confirmation and without calling
     * RpgConfigSaver.saveSettings.
     */
    private void resetToDefaults() {
        RpgClientSetup.nickColorRgb = RpgConfigSaver.DEFAULT_COLOR_RGB;
        RpgClientSetup.nickColorRgb2 = RpgConfigSaver.DEFAULT_COLOR_RGB2;
        RpgClientSetup.nickGradientEnabled = RpgConfigSaver.DEFAULT_GRADIENT_ENABLED;
        RpgClientSetup.chatScale = RpgConfigSaver.DEFAULT_SCALE;
        RpgClientSetup.nickBrackets = RpgConfigSaver.DEFAULT_BRACKETS;
        RpgClientSetup.nickColon = RpgConfigSaver.DEFAULT_COLON;
        RpgClientSetup.chatBackgroundOpacity = RpgConfigSaver.DEFAULT_BG_OPACITY;
        RpgClientSetup.chatDisplaySeconds = RpgConfigSaver.DEFAULT_DISPLAY_SECONDS;
        RpgClientSetup.headSize = RpgConfigSaver.DEFAULT_HEAD_SIZE;
        RpgClientSetup.nickGap = RpgConfigSaver.DEFAULT_NICK_GAP;

        // The working fields must follow the defaults before the rebuild, since the toggle labels
        // are made from them and the wheels draw from them.
        selectedColorRgb = RpgClientSetup.nickColorRgb;
        selectedColorRgb2 = RpgClientSetup.nickColorRgb2;
        gradientEnabled = RpgClientSetup.nickGradientEnabled;
        bracketsEnabled = RpgClientSetup.nickBrackets;
        colonEnabled = RpgClientSetup.nickColon;
        // Re-running init rebuilds the widgets from the defaults while keeping the scroll position.
        int scrollBefore = scrollOffset;
        Minecraft.m_91087_().m_91152_(this);
        scrollOffset = scrollBefore;
        clampScroll();
        repositionScrollingWidgets();

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(Component.m_237115_("gui.rpgchat.settings.reset_message"), true);
        }
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Drawing runs in layers: full-screen backdrop, panel, header text and divider, clipped
        // scrolling content, then scrollbar, footer divider and the footer buttons drawn by the
        // superclass call.
        gui.m_280509_(0, 0, this.f_96543_, this.f_96544_, COLOR_DIM_BG);
        renderPanel(gui, panelX, panelY, panelWidth, panelHeight);

        Component titleText = Component.m_237115_("gui.rpgchat.settings.title").m_6881_()
                .m_130944_(ChatFormatting.BOLD, ChatFormatting.WHITE);
        gui.m_280653_(this.f_96547_, titleText, panelX + panelWidth / 2, panelY + 8, 0xFFFFFFFF);

        gui.m_280653_(this.f_96547_, Component.m_237115_("gui.rpgchat.scroll_hint"), panelX + panelWidth / 2, panelY + 21, COLOR_MUTED_TEXT);

        gui.m_280509_(panelX + 10, panelY + HEADER_HEIGHT - 4, panelX + panelWidth - 10, panelY + HEADER_HEIGHT - 3, COLOR_PANEL_BORDER);

        // From here until the matching call after the widget loop, drawing is clipped to the
        // content band, one pixel inside the panel's side borders.
        gui.m_280588_(panelX + 1, contentTop, panelX + panelWidth - 1, contentBottom);

        drawSectionLabel(gui, Component.m_237115_("gui.rpgchat.settings.section.color"), labelColorY);
        renderColorWheel(gui, effectiveCenterY(wheelLocalY));
        renderSelectedSwatch(gui, effectiveCenterY(wheelLocalY), selectedColorRgb, "gui.rpgchat.settings.selected_color");

        drawSectionLabel(gui, Component.m_237115_("gui.rpgchat.settings.section.color2"), labelColor2Y);
        renderColorWheel(gui, effectiveCenterY(wheelLocalY2));
        renderSelectedSwatch(gui, effectiveCenterY(wheelLocalY2), selectedColorRgb2, "gui.rpgchat.settings.selected_color2");

        drawSectionLabel(gui, Component.m_237115_("gui.rpgchat.settings.section.window"), labelWindowY);

        drawSectionLabel(gui, Component.m_237115_("gui.rpgchat.settings.section.head"), labelHeadY);

        drawSectionLabel(gui, Component.m_237115_("gui.rpgchat.settings.section.behavior"), labelBehaviorY);

        // Scrolling widgets are drawn here, inside the clip, whatever their flag from
        // repositionScrollingWidgets, so partly hidden ones show their visible part.
        for (ScrollEntry entry : scrollEntries) {
            entry.widget.m_88315_(gui, mouseX, mouseY, partialTick);
        }

        gui.m_280618_();

        renderScrollbar(gui);

        gui.m_280509_(panelX + 10, contentBottom, panelX + panelWidth - 10, contentBottom + 1, COLOR_PANEL_BORDER);

        // The superclass call comes after the clip has ended so the footer buttons are not clipped
        // away.
        super.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    private void drawSectionLabel(GuiGraphics gui, Component text, int localY) {
        int y = contentTop + localY - scrollOffset;
        // A label up to 12 pixels above contentTop is still drawn, letting its lower part show
        // through the clip while it scrolls out.
        if (y < contentTop - 12 || y > contentBottom) return;
        Component bold = text.m_6881_().m_130940_(ChatFormatting.BOLD);
        gui.m_280614_(this.f_96547_, bold, panelX + 14, y, COLOR_ACCENT, false);
    }

    private void renderScrollbar(GuiGraphics gui) {
        int viewport = Math.max(1, contentBottom - contentTop);
        // No scrollbar is drawn when all content fits inside the band.
        if (contentHeight <= viewport) return;
        int trackX = panelX + panelWidth - 6;
        gui.m_280509_(trackX, contentTop, trackX + 3, contentBottom, 0x40FFFFFF);
        int maxScroll = Math.max(1, contentHeight - viewport);
        // The thumb is sized in proportion to the visible share of the content, with at least 14
        // pixels; a 200-high band over 400 of content gives 40000 / 400 = 100.
        int thumbHeight = Math.max(14, (viewport * viewport) / contentHeight);
        // The offset is scaled onto the track's free length with a long product; continuing the
        // example, scrollOffset 100 of a maximum 200 puts the thumb at contentTop + 100 * 100 /
        // 200, that is contentTop + 50.
        int thumbY = contentTop + (int) ((long) scrollOffset * (viewport - thumbHeight) / maxScroll);
        gui.m_280509_(trackX, thumbY, trackX + 3, thumbY + thumbHeight, COLOR_ACCENT);
    }

    /**
     * Two overlapping rectangles, one inset 2 pixels horizontally and one vertically, plus one
     * corner pixel each, give the panel rounded corners; the four border lines stop 2 pixels short
     * of the corners to match.
     */
    private void renderPanel(GuiGraphics gui, int x, int y, int w, int h) {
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

    private void renderColorWheel(GuiGraphics gui, int centerY) {
        // A wheel wholly outside the content band is skipped, while one partly inside is painted
        // in full and cut by the clip.
        if (centerY + wheelRadius < contentTop || centerY - wheelRadius > contentBottom) return;
        for (int dx = -wheelRadius; dx <= wheelRadius; dx += wheelStep) {
            for (int dy = -wheelRadius; dy <= wheelRadius; dy += wheelStep) {
                double dist = Math.sqrt(dx * dx + dy * dy);
                // Cells outside the radius are skipped, so only about a circle's area of the 39 by
                // 39 grid is painted.
                if (dist > wheelRadius) continue;
                float hue = hueFromOffset(dx, dy);
                // Saturation grows from 0 at the center to 1 at the rim, with brightness fixed at
                // 1, so the center is white and the rim fully saturated.
                float sat = (float) Math.min(1.0, dist / wheelRadius);
                // Masking drops the alpha byte the conversion returns, and the next line sets full
                // alpha again for drawing.
                int rgb = Color.HSBtoRGB(hue, sat, 1.0f) & 0x00FFFFFF;
                int argb = 0xFF000000 | rgb;
                int px = wheelCenterX + dx;
                int py = centerY + dy;
                gui.m_280509_(px, py, px + wheelStep, py + wheelStep, argb);
            }
        }
        // Only a one-pixel strip along the top of the wheel's bounding square is drawn here, not a
        // full outline.
        gui.m_280509_(wheelCenterX - wheelRadius - 1, centerY - wheelRadius - 1,
                wheelCenterX + wheelRadius + 1, centerY - wheelRadius,
                COLOR_PANEL_BORDER);
    }

    private void renderSelectedSwatch(GuiGraphics gui, int centerY, int colorRgb, String labelKey) {
        if (centerY + wheelRadius < contentTop || centerY - wheelRadius > contentBottom) return;
        // The swatch sits 16 pixels right of the wheel's rim, vertically centered on the wheel,
        // with its caption 12 pixels above and a white frame one pixel wider on each side.
        int swatchX = wheelCenterX + wheelRadius + 16;
        int swatchY = centerY - 10;
        gui.m_280614_(this.f_96547_, Component.m_237115_(labelKey), swatchX, swatchY - 12, COLOR_MUTED_TEXT, false);
        gui.m_280509_(swatchX - 1, swatchY - 1, swatchX + 25, swatchY + 21, 0xFFFFFFFF);
        gui.m_280509_(swatchX, swatchY, swatchX + 24, swatchY + 20, 0xFF000000 | colorRgb);
    }

    /**
     * Maps the angle of the offset onto a hue from 0 to 1; since screen y grows downward, dx 38
     * and dy 0 give 0.5, dx -38 and dy 0 give 1.0, and dx 0 and dy -10 (above the center) give
     * 0.25.
     */
    private float hueFromOffset(int dx, int dy) {
        double angle = Math.atan2(dy, dx);
        return (float) ((angle + Math.PI) / (2.0 * Math.PI));
    }

    private boolean isInsideWheel(double mouseX, double mouseY, int centerY) {
        double dx = mouseX - wheelCenterX;
        double dy = mouseY - centerY;
        // The band test keeps clicks on a part of the wheel that has been scrolled out of the clip
        // from picking a color.
        return mouseY >= contentTop && mouseY <= contentBottom
                && dx * dx + dy * dy <= wheelRadius * wheelRadius;
    }

    private int computeColorFromMouse(double mouseX, double mouseY, int centerY) {
        double dx = mouseX - wheelCenterX;
        double dy = mouseY - centerY;
        // Distance is capped at the radius, so a drag that leaves the wheel still yields the fully
        // saturated hue along that direction.
        double dist = Math.min(Math.sqrt(dx * dx + dy * dy), wheelRadius);
        // Offsets are truncated to whole pixels before the angle is taken, the same way the
        // painted cells get their hues.
        float hue = hueFromOffset((int) dx, (int) dy);
        float sat = (float) (dist / wheelRadius);
        return Color.HSBtoRGB(hue, sat, 1.0f) & 0x00FFFFFF;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The first wheel is tested before the second, and a hit starts a drag and consumes the
        // click before any widget sees it.
        if (button == 0) {
            int centerY1 = effectiveCenterY(wheelLocalY);
            int centerY2 = effectiveCenterY(wheelLocalY2);
            if (isInsideWheel(mouseX, mouseY, centerY1)) {
                draggingWheel = true;
                selectedColorRgb = computeColorFromMouse(mouseX, mouseY, centerY1);
                return true;
            }
            if (isInsideWheel(mouseX, mouseY, centerY2)) {
                draggingWheel2 = true;
                selectedColorRgb2 = computeColorFromMouse(mouseX, mouseY, centerY2);
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Once a drag has begun it follows the mouse anywhere, without the inside test, until a
        // button is released.
        if (draggingWheel) {
            selectedColorRgb = computeColorFromMouse(mouseX, mouseY, effectiveCenterY(wheelLocalY));
            return true;
        }
        if (draggingWheel2) {
            selectedColorRgb2 = computeColorFromMouse(mouseX, mouseY, effectiveCenterY(wheelLocalY2));
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any released button ends both wheel drags and is consumed, so the widgets do not get
        // that release.
        if (draggingWheel || draggingWheel2) {
            draggingWheel = false;
            draggingWheel2 = false;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Each unit of scroll delta moves the content by 14 pixels, with positive delta moving it
        // toward the top; a delta of 1.0 lowers scrollOffset by 14.
        scrollOffset -= (int) (delta * 14.0);
        clampScroll();
        repositionScrollingWidgets();
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Maps the slider's 0 to 1 value onto a chat scale of 0.5 to 2.0 and writes the clamped result
     * into RpgClientSetup both on construction and on each change.
     */
    private static class ScaleSlider extends AbstractSliderButton {
        ScaleSlider(int x, int y, int width, int height, double initValue) {
            super(x, y, width, height, labelFor(initValue), clampNorm(initValue));
            // Writing during construction means that opening or rebuilding the screen stores the
            // clamped value even when the slider is never touched.
            RpgClientSetup.chatScale = RpgConfigSaver.clampScale((float) (0.5 + this.f_93577_ * 1.5));
        }

        private static double clampNorm(double v) {
            if (v < 0.0) return 0.0;
            if (v > 1.0) return 1.0;
            return v;
        }

        private static Component labelFor(double norm) {
            float scale = (float) (0.5 + norm * 1.5);
            // The label shows two decimals, so a value of 0.5 reads 1.25.
            return Component.m_237110_("gui.rpgchat.settings.scale", String.format("%.2f", scale));
        }

        @Override
        protected void m_5695_() {
            this.m_93666_(labelFor(this.f_93577_));
        }

        @Override
        protected void m_5697_() {
            RpgClientSetup.chatScale = RpgConfigSaver.clampScale((float) (0.5 + this.f_93577_ * 1.5));
        }
    }

    /**
     * Uses the slider value itself as the background opacity, while the label shows it as a whole
     * percent, 0.37 reading 37.
     */
    private static class OpacitySlider extends AbstractSliderButton {
        OpacitySlider(int x, int y, int width, int height, double initValue) {
            super(x, y, width, height, labelFor(initValue), clampNorm(initValue));
            RpgClientSetup.chatBackgroundOpacity = RpgConfigSaver.clampOpacity((float) this.f_93577_);
        }

        private static double clampNorm(double v) {
            if (v < 0.0) return 0.0;
            if (v > 1.0) return 1.0;
            return v;
        }

        private static Component labelFor(double norm) {
            return Component.m_237110_("gui.rpgchat.settings.opacity", Math.round(norm * 100.0));
        }

        @Override
        protected void m_5695_() {
            this.m_93666_(labelFor(this.f_93577_));
        }

        @Override
        protected void m_5697_() {
            RpgClientSetup.chatBackgroundOpacity = RpgConfigSaver.clampOpacity((float) this.f_93577_);
        }
    }

    /**
     * Maps the value onto head sizes from MIN_HEAD_SIZE to MIN_HEAD_SIZE plus 8 in whole steps,
     * rounded, so 0.5 gives the minimum plus 4.
     */
    private static class HeadSizeSlider extends AbstractSliderButton {
        HeadSizeSlider(int x, int y, int width, int height, double initValue) {
            super(x, y, width, height, labelFor(initValue), clampNorm(initValue));
            RpgClientSetup.headSize = RpgConfigSaver.clampHeadSize(sizeFor(this.f_93577_));
        }

        private static double clampNorm(double v) {
            if (v < 0.0) return 0.0;
            if (v > 1.0) return 1.0;
            return v;
        }

        private static int sizeFor(double norm) {
            int range = 8;
            return RpgConfigSaver.MIN_HEAD_SIZE + (int) Math.round(norm * range);
        }

        private static Component labelFor(double norm) {
            return Component.m_237110_("gui.rpgchat.settings.head_size", sizeFor(norm));
        }

        @Override
        protected void m_5695_() {
            this.m_93666_(labelFor(this.f_93577_));
        }

        @Override
        protected void m_5697_() {
            RpgClientSetup.headSize = RpgConfigSaver.clampHeadSize(sizeFor(this.f_93577_));
        }
    }

    /**
     * Maps the value onto gaps from MIN_NICK_GAP to MIN_NICK_GAP plus 20 in whole steps, rounded,
     * so 0.25 gives the minimum plus 5.
     */
    private static class NickGapSlider extends AbstractSliderButton {
        NickGapSlider(int x, int y, int width, int height, double initValue) {
            super(x, y, width, height, labelFor(initValue), clampNorm(initValue));
            RpgClientSetup.nickGap = RpgConfigSaver.clampNickGap(gapFor(this.f_93577_));
        }

        private static double clampNorm(double v) {
            if (v < 0.0) return 0.0;
            if (v > 1.0) return 1.0;
            return v;
        }

        private static int gapFor(double norm) {
            int range = 20;
            return RpgConfigSaver.MIN_NICK_GAP + (int) Math.round(norm * range);
        }

        private static Component labelFor(double norm) {
            return Component.m_237110_("gui.rpgchat.settings.nick_gap", gapFor(norm));
        }

        @Override
        protected void m_5695_() {
            this.m_93666_(labelFor(this.f_93577_));
        }

        @Override
        protected void m_5697_() {
            RpgClientSetup.nickGap = RpgConfigSaver.clampNickGap(gapFor(this.f_93577_));
        }
    }

    /**
     * Maps the value onto 1 to 30 seconds; the stored value is not rounded, while the label shows
     * one decimal, so 9 / 29 reads 10.0.
     */
    private static class DelaySlider extends AbstractSliderButton {
        DelaySlider(int x, int y, int width, int height, double initValue) {
            super(x, y, width, height, labelFor(initValue), clampNorm(initValue));
            RpgClientSetup.chatDisplaySeconds = RpgConfigSaver.clampDisplaySeconds((float) (1.0 + this.f_93577_ * 29.0));
        }

        private static double clampNorm(double v) {
            if (v < 0.0) return 0.0;
            if (v > 1.0) return 1.0;
            return v;
        }

        private static Component labelFor(double norm) {
            float seconds = (float) (1.0 + norm * 29.0);
            return Component.m_237110_("gui.rpgchat.settings.delay", String.format("%.1f", seconds));
        }

        @Override
        protected void m_5695_() {
            this.m_93666_(labelFor(this.f_93577_));
        }

        @Override
        protected void m_5697_() {
            RpgClientSetup.chatDisplaySeconds = RpgConfigSaver.clampDisplaySeconds((float) (1.0 + this.f_93577_ * 29.0));
        }
    }
}
