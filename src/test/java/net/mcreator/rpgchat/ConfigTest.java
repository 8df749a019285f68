/*
 * Checks RpgConfigSaver's writing and reading of config/rpgchat.cfg, a file of ten key=value
 * lines. Each test starts with no file. write puts raw lines in place so the loaders can be fed
 * malformed, out-of-range or legacy content, and Game.config reads back exactly what a save
 * produced.
 */
package net.mcreator.rpgchat;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {

    @BeforeEach
    void noFile() throws Exception {
        // Deleting the file before each test makes the defaults the starting point and keeps one
        // test's saved file from reaching the next.
        Files.deleteIfExists(Game.CONFIG);
    }

    private void write(String... lines) throws Exception {
        Files.createDirectories(Game.CONFIG.getParent());
        Files.writeString(Game.CONFIG, String.join("\n", lines));
    }

    @Test
    void saveSettingsWritesAllTenKeysThatLoadBack() throws Exception {
        // The first colour carries an alpha byte of 0xFF, but the expected "#00AA00" and the
        // loaded 0x00AA00 show that only the low 24 bits are kept.
        RpgConfigSaver.saveSettings(0xFF00AA00, 0x010203, true, 1.5f, false, 0.75f, 20f, false, 10, 4);
        // The expected text ends with a line separator after the last key, hence the empty final
        // string; the floats appear as 1.5, 0.75 and 20.0.
        assertEquals(String.join(System.lineSeparator(), "color=#00AA00", "color2=#010203", "gradient=true",
                "scale=1.5", "brackets=false", "bgOpacity=0.75", "displaySeconds=20.0", "colon=false",
                "headSize=10", "nickGap=4", ""), Game.config());
        assertEquals(0x00AA00, RpgConfigSaver.loadColorRgb());
        assertEquals(0x010203, RpgConfigSaver.loadColorRgb2());
        assertTrue(RpgConfigSaver.loadGradientEnabled());
        assertEquals(1.5f, RpgConfigSaver.loadScale());
        assertFalse(RpgConfigSaver.loadBrackets());
        assertEquals(0.75f, RpgConfigSaver.loadBgOpacity());
        assertEquals(20f, RpgConfigSaver.loadDisplaySeconds());
        assertFalse(RpgConfigSaver.loadColon());
        assertEquals(10, RpgConfigSaver.loadHeadSize());
        assertEquals(4, RpgConfigSaver.loadNickGap());
    }

    @Test
    void theNarrowerFormsKeepTheCurrentValues() throws Exception {
        // The two-argument saveSettings takes only the colour and the scale, so the other eight
        // values are set on RpgClientSetup first and must come out unchanged in the file.
        RpgClientSetup.nickColorRgb2 = 0x112233;
        RpgClientSetup.nickGradientEnabled = true;
        RpgClientSetup.nickBrackets = false;
        RpgClientSetup.chatBackgroundOpacity = 0.5f;
        RpgClientSetup.chatDisplaySeconds = 5f;
        RpgClientSetup.nickColon = false;
        RpgClientSetup.headSize = 14;
        RpgClientSetup.nickGap = 9;
        RpgClientSetup.chatScale = 0.75f;
        RpgConfigSaver.saveSettings(0x445566, 1.25f);
        String narrow = Game.config();
        assertEquals(String.join(System.lineSeparator(), "color=#445566", "color2=#112233", "gradient=true",
                "scale=1.25", "brackets=false", "bgOpacity=0.5", "displaySeconds=5.0", "colon=false",
                "headSize=14", "nickGap=9", ""), narrow);

        // The legacy code §9 is expected to write colour #5555FF, with the scale taken from
        // RpgClientSetup.chatScale (still 0.75). This shows the earlier save of 1.25 did not
        // change that field.
        RpgConfigSaver.saveNickColor("§9");
        assertEquals(narrow.replace("#445566", "#5555FF").replace("1.25", "0.75"), Game.config());
    }

    @Test
    void aMissingFileGivesTheDefaults() {
        assertEquals(0xAAAAAA, RpgConfigSaver.loadColorRgb());
        assertEquals(0xFF55FF, RpgConfigSaver.loadColorRgb2());
        assertFalse(RpgConfigSaver.loadGradientEnabled());
        assertEquals(1.0f, RpgConfigSaver.loadScale());
        assertTrue(RpgConfigSaver.loadBrackets());
        // 144 / 255 = 0.5647059, the same default alpha that OverlayTest measures on screen.
        assertEquals(0.5647059f, RpgConfigSaver.loadBgOpacity());
        assertEquals(12f, RpgConfigSaver.loadDisplaySeconds());
        assertTrue(RpgConfigSaver.loadColon());
        assertEquals(8, RpgConfigSaver.loadHeadSize());
        assertEquals(6, RpgConfigSaver.loadNickGap());
    }

    @Test
    void malformedValuesGiveTheDefaultAndOutOfRangeOnesAreClamped() throws Exception {
        // Each key gets one bad value. "#12345" has five digits, "#GGGGGG" is not hexadecimal, and
        // "big" and "x" are not numbers, while 2, 0.1 and 21 do parse but lie outside their
        // ranges.
        write("color=#12345", "color2=#GGGGGG", "scale=big", "headSize=x", "bgOpacity=2", "displaySeconds=0.1",
                "nickGap=21");
        assertEquals(0xAAAAAA, RpgConfigSaver.loadColorRgb());
        assertEquals(0xFF55FF, RpgConfigSaver.loadColorRgb2());
        assertEquals(1.0f, RpgConfigSaver.loadScale());
        assertEquals(8, RpgConfigSaver.loadHeadSize());
        // The clamped results give the upper end of opacity as 1.0, the lower end of display
        // seconds as 1.0 and the upper end of the gap as 20.
        assertEquals(1.0f, RpgConfigSaver.loadBgOpacity());
        assertEquals(1.0f, RpgConfigSaver.loadDisplaySeconds());
        assertEquals(20, RpgConfigSaver.loadNickGap());
        // The direct clamps give the remaining ends of the ranges: scale at least 0.5, head size
        // at least 6, display seconds at most 30 and opacity at least 0.
        assertEquals(0.5f, RpgConfigSaver.clampScale(0.2f));
        assertEquals(6, RpgConfigSaver.clampHeadSize(5));
        assertEquals(30f, RpgConfigSaver.clampDisplaySeconds(31f));
        assertEquals(0f, RpgConfigSaver.clampOpacity(-1f));
    }

    @Test
    void aLegacyColourCodeOnTheFirstLineGivesTheNickColour() throws Exception {
        // A first line with no "=" is read as a legacy colour code, and the key lines after it are
        // still read.
        write("§c", "scale=1.5");
        assertEquals(0xFF5555, RpgConfigSaver.loadColorRgb());
        // With a character after the code, the line is expected to give 0xAAAAAA, the same as the
        // missing-file default.
        write("§7x");
        assertEquals(0xAAAAAA, RpgConfigSaver.loadColorRgb());
    }
}
