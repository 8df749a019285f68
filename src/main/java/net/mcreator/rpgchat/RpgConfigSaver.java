/*
 * Persists the chat display settings to one key=value text file and reads each one back. The
 * ten-argument saveSettings rewrites every key at once. The shorter overloads chain down to it,
 * taking any value they don't receive from the current static fields of RpgClientSetup, so every
 * save writes all ten keys. Each load method rereads the whole file and returns the first line
 * carrying its key, clamping scale, opacity, seconds, head size and gap into range. It falls back
 * to its DEFAULT_ constant when the file, the key or a parsable value is missing.
 */
package net.mcreator.rpgchat;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/**
 * Holds only static members; the file on disk is the shared state between saves and loads, and
 * nothing is cached in memory here.
 */
public class RpgConfigSaver {

    /**
     * A relative path, so it resolves against the process working directory rather than any fixed
     * location.
     */
    private static final Path CONFIG_PATH = Paths.get("config/rpgchat.cfg");
    public static final int DEFAULT_COLOR_RGB = 0xAAAAAA;
    public static final int DEFAULT_COLOR_RGB2 = 0xFF55FF;
    public static final boolean DEFAULT_GRADIENT_ENABLED = false;
    public static final float DEFAULT_SCALE = 1.0f;
    public static final boolean DEFAULT_BRACKETS = true;
    public static final float DEFAULT_BG_OPACITY = 0.5647059f;
    public static final float DEFAULT_DISPLAY_SECONDS = 12f;
    public static final boolean DEFAULT_COLON = true;
    public static final int DEFAULT_HEAD_SIZE = 8;
    /**
     * clampHeadSize keeps a loaded head size inside MIN_HEAD_SIZE..MAX_HEAD_SIZE, so 6 to 14
     * inclusive.
     */
    public static final int MIN_HEAD_SIZE     = 6;
    public static final int MAX_HEAD_SIZE     = 14;
    public static final int DEFAULT_NICK_GAP = 6;
    /**
     * clampNickGap keeps a loaded gap inside MIN_NICK_GAP..MAX_NICK_GAP, so 0 to 20 inclusive.
     */
    public static final int MIN_NICK_GAP     = 0;
    public static final int MAX_NICK_GAP     = 20;

    /**
     * Writes values exactly as given, without clamping; range limits are applied only when they
     * are read back. Any IO failure is printed and swallowed, so the caller is never told the save
     * failed.
     */
    public static void saveSettings(int colorRgb, int colorRgb2, boolean gradientEnabled, float scale,
            boolean brackets, float bgOpacity, float displaySeconds, boolean colon, int headSize, int nickGap) {
        try {
            // getParent is null only for a bare file name, in which case there is no directory to
            // create.
            if (CONFIG_PATH.getParent() != null) {
                Files.createDirectories(CONFIG_PATH.getParent());
            }
            // FileWriter without the append flag truncates the file, so each save replaces the
            // whole file rather than updating single keys.
            try (BufferedWriter w = new BufferedWriter(new FileWriter(CONFIG_PATH.toFile()))) {
                // The mask drops any alpha or high bits and %06X zero-pads, e.g. 0x12345678 is
                // written as color=#345678 and 0x00FF00 as color=#00FF00, matching the 6-digit
                // check in the loaders.
                w.write("color=#" + String.format("%06X", colorRgb & 0xFFFFFF));
                w.newLine();
                w.write("color2=#" + String.format("%06X", colorRgb2 & 0xFFFFFF));
                w.newLine();
                w.write("gradient=" + gradientEnabled);
                w.newLine();
                // Float concatenation writes decimal text such as scale=1.0, which
                // Float.parseFloat in loadScale reads back.
                w.write("scale=" + scale);
                w.newLine();
                w.write("brackets=" + brackets);
                w.newLine();
                w.write("bgOpacity=" + bgOpacity);
                w.newLine();
                w.write("displaySeconds=" + displaySeconds);
                w.newLine();
                w.write("colon=" + colon);
                w.newLine();
                w.write("headSize=" + headSize);
                w.newLine();
                w.write("nickGap=" + nickGap);
                w.newLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the caller's values and reuses RpgClientSetup's current second color and gradient flag
     * for the two settings this overload doesn't take.
     */
    public static void saveSettings(int colorRgb, float scale, boolean brackets, float bgOpacity,
            float displaySeconds, boolean colon, int headSize, int nickGap) {
        saveSettings(colorRgb, RpgClientSetup.nickColorRgb2, RpgClientSetup.nickGradientEnabled, scale, brackets, bgOpacity, displaySeconds, colon, headSize, nickGap);
    }

    /**
     * Reuses RpgClientSetup's current head size and gap, so a save through this overload does not
     * reset them to defaults.
     */
    public static void saveSettings(int colorRgb, float scale, boolean brackets, float bgOpacity,
            float displaySeconds, boolean colon) {
        saveSettings(colorRgb, scale, brackets, bgOpacity, displaySeconds, colon,
                RpgClientSetup.headSize, RpgClientSetup.nickGap);
    }

    /**
     * Reuses RpgClientSetup's current colon flag.
     */
    public static void saveSettings(int colorRgb, float scale, boolean brackets, float bgOpacity, float displaySeconds) {
        saveSettings(colorRgb, scale, brackets, bgOpacity, displaySeconds, RpgClientSetup.nickColon);
    }

    /**
     * Reuses RpgClientSetup's current background opacity and display time.
     */
    public static void saveSettings(int colorRgb, float scale, boolean brackets) {
        saveSettings(colorRgb, scale, brackets,
                RpgClientSetup.chatBackgroundOpacity,
                RpgClientSetup.chatDisplaySeconds);
    }

    /**
     * Reuses RpgClientSetup's current bracket setting; the chain then fills every remaining value
     * down to the ten-argument save.
     */
    public static void saveSettings(int colorRgb, float scale) {
        saveSettings(colorRgb, scale, RpgClientSetup.nickBrackets);
    }

    /**
     * Converts a legacy § code to RGB first, so any unknown code is saved as DEFAULT_COLOR_RGB.
     */
    public static void saveNickColor(String legacyColorCode) {
        saveSettings(legacyCodeToRgb(legacyColorCode),
                RpgClientSetup.chatScale,
                RpgClientSetup.nickBrackets);
    }

    public static int loadColorRgb() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                List<String> lines = Files.readAllLines(CONFIG_PATH);
                for (String line : lines) {
                    line = line.trim();
                    // The "color=" prefix does not match a "color2=" line, because the sixth
                    // character differs ('=' versus '2').
                    if (line.startsWith("color=")) {
                        String value = line.substring("color=".length()).trim();
                        if (value.startsWith("#")) value = value.substring(1);
                        // Values not exactly six characters long after the optional # are skipped
                        // and the scan continues, e.g. "#FFF" is ignored. A six-character non-hex
                        // value such as "GGGGGG" instead throws, is caught below, and yields the
                        // default.
                        if (value.length() == 6) {
                            return Integer.parseInt(value, 16) & 0xFFFFFF;
                        }
                    }
                }
                // Fallback: first line holding a legacy § color code
                if (!lines.isEmpty() && lines.get(0).trim().startsWith("§")) {
                    return legacyCodeToRgb(lines.get(0).trim());
                }
                // Reached when the file exists but has no usable color key and its first line is
                // not a § code.
                return DEFAULT_COLOR_RGB;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_COLOR_RGB;
    }

    /**
     * Unlike loadColorRgb, this has no legacy first-line fallback; a missing or malformed color2
     * simply gives DEFAULT_COLOR_RGB2.
     */
    public static int loadColorRgb2() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                List<String> lines = Files.readAllLines(CONFIG_PATH);
                for (String line : lines) {
                    line = line.trim();
                    if (line.startsWith("color2=")) {
                        String value = line.substring("color2=".length()).trim();
                        if (value.startsWith("#")) value = value.substring(1);
                        if (value.length() == 6) {
                            return Integer.parseInt(value, 16) & 0xFFFFFF;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_COLOR_RGB2;
    }

    public static boolean loadGradientEnabled() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                List<String> lines = Files.readAllLines(CONFIG_PATH);
                for (String line : lines) {
                    line = line.trim();
                    if (line.startsWith("gradient=")) {
                        // Boolean.parseBoolean gives true only for "true" in any letter case; any
                        // other text, including a typo, reads as false rather than the default.
                        return Boolean.parseBoolean(line.substring("gradient=".length()).trim());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_GRADIENT_ENABLED;
    }

    /**
     * A value that fails to parse throws NumberFormatException, which the catch turns into
     * DEFAULT_SCALE.
     */
    public static float loadScale() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                List<String> lines = Files.readAllLines(CONFIG_PATH);
                for (String line : lines) {
                    line = line.trim();
                    if (line.startsWith("scale=")) {
                        float scale = Float.parseFloat(line.substring("scale=".length()).trim());
                        // Out-of-range values are pulled in rather than rejected, e.g. scale=3.5
                        // loads as 2.0 and scale=0.1 as 0.5.
                        return clampScale(scale);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_SCALE;
    }

    public static boolean loadBrackets() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                List<String> lines = Files.readAllLines(CONFIG_PATH);
                for (String line : lines) {
                    line = line.trim();
                    if (line.startsWith("brackets=")) {
                        return Boolean.parseBoolean(line.substring("brackets=".length()).trim());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_BRACKETS;
    }

    /**
     * A parse failure returns DEFAULT_BG_OPACITY; a parsed value is clamped to 0..1, so
     * bgOpacity=1.7 loads as 1.0.
     */
    public static float loadBgOpacity() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                List<String> lines = Files.readAllLines(CONFIG_PATH);
                for (String line : lines) {
                    line = line.trim();
                    if (line.startsWith("bgOpacity=")) {
                        float opacity = Float.parseFloat(line.substring("bgOpacity=".length()).trim());
                        return clampOpacity(opacity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_BG_OPACITY;
    }

    /**
     * A parsed value is clamped to 1..30 seconds, so displaySeconds=0 loads as 1.0 and
     * displaySeconds=45 as 30.0.
     */
    public static float loadDisplaySeconds() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                List<String> lines = Files.readAllLines(CONFIG_PATH);
                for (String line : lines) {
                    line = line.trim();
                    if (line.startsWith("displaySeconds=")) {
                        float seconds = Float.parseFloat(line.substring("displaySeconds=".length()).trim());
                        return clampDisplaySeconds(seconds);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_DISPLAY_SECONDS;
    }

    public static boolean loadColon() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                List<String> lines = Files.readAllLines(CONFIG_PATH);
                for (String line : lines) {
                    line = line.trim();
                    if (line.startsWith("colon=")) {
                        return Boolean.parseBoolean(line.substring("colon=".length()).trim());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_COLON;
    }

    public static int loadHeadSize() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                List<String> lines = Files.readAllLines(CONFIG_PATH);
                for (String line : lines) {
                    line = line.trim();
                    if (line.startsWith("headSize=")) {
                        // Integer.parseInt rejects decimals, so headSize=8.5 throws and the method
                        // returns DEFAULT_HEAD_SIZE instead of rounding.
                        int size = Integer.parseInt(line.substring("headSize=".length()).trim());
                        return clampHeadSize(size);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_HEAD_SIZE;
    }

    /**
     * Same scan as loadHeadSize: the first nickGap line wins, non-integers give DEFAULT_NICK_GAP,
     * and nickGap=25 loads as 20.
     */
    public static int loadNickGap() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                List<String> lines = Files.readAllLines(CONFIG_PATH);
                for (String line : lines) {
                    line = line.trim();
                    if (line.startsWith("nickGap=")) {
                        int gap = Integer.parseInt(line.substring("nickGap=".length()).trim());
                        return clampNickGap(gap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_NICK_GAP;
    }

    /**
     * Shared bounds for scale, 0.5 to 2.0 inclusive; being public lets callers apply the same
     * limits before saving.
     */
    public static float clampScale(float scale) {
        if (scale < 0.5f) return 0.5f;
        if (scale > 2.0f) return 2.0f;
        return scale;
    }

    public static float clampOpacity(float opacity) {
        if (opacity < 0.0f) return 0.0f;
        if (opacity > 1.0f) return 1.0f;
        return opacity;
    }

    /**
     * A NaN input fails both comparisons and is returned unchanged; the other clamp methods behave
     * the same way.
     */
    public static float clampDisplaySeconds(float seconds) {
        if (seconds < 1.0f) return 1.0f;
        if (seconds > 30.0f) return 30.0f;
        return seconds;
    }

    public static int clampHeadSize(int size) {
        if (size < MIN_HEAD_SIZE) return MIN_HEAD_SIZE;
        if (size > MAX_HEAD_SIZE) return MAX_HEAD_SIZE;
        return size;
    }

    public static int clampNickGap(int gap) {
        if (gap < MIN_NICK_GAP) return MIN_NICK_GAP;
        if (gap > MAX_NICK_GAP) return MAX_NICK_GAP;
        return gap;
    }

    /**
     * Matches the whole string exactly, so surrounding text or an uppercase letter falls to the
     * default branch.
     */
    private static int legacyCodeToRgb(String code) {
        switch (code) {
            case "§7": return 0xAAAAAA;
            case "§f": return 0xFFFFFF;
            case "§e": return 0xFFFF55;
            case "§6": return 0xFFAA00;
            case "§c": return 0xFF5555;
            case "§b": return 0x55FFFF;
            case "§9": return 0x5555FF;
            case "§a": return 0x55FF55;
            case "§d": return 0xFF55FF;
            case "§5": return 0xAA00AA;
            // Any code outside the listed cases, including an empty string, maps to
            // DEFAULT_COLOR_RGB.
            default:   return DEFAULT_COLOR_RGB;
        }
    }
}
