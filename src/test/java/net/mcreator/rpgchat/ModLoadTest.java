/*
 * Starts the client with a saved file holding valid, out-of-range and malformed values. It then
 * checks that loading copied each value into RpgClientSetup, that the mod registered its two key
 * mappings, and that every gui or key translation key in the main sources has English text.
 * Game.start loads only once per JVM, so this file takes effect only when this class is the first
 * to start the client.
 */
package net.mcreator.rpgchat;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.main.Main;
import net.minecraft.locale.Language;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModLoadTest {

    @BeforeAll
    static void loadWithSavedSettings() {
        // scale=5 is expected to be clamped to 2.0, displaySeconds=oops to fall back to 12 and
        // nickGap=-3 to become 0.
        Game.start("color=#123456", "color2=#ABCDEF", "gradient=true",
                "scale=5", "brackets=false", "bgOpacity=0.25", "displaySeconds=oops", "colon=false",
                "headSize=12", "nickGap=-3");
    }

    @Test
    void loadingReadsEverySavedSettingAndHooksTheListeners() {
        assertEquals(0x123456, RpgClientSetup.nickColorRgb);
        assertEquals(0xABCDEF, RpgClientSetup.nickColorRgb2);
        assertTrue(RpgClientSetup.nickGradientEnabled);
        assertEquals(2.0f, RpgClientSetup.chatScale);
        assertFalse(RpgClientSetup.nickBrackets);
        assertEquals(0.25f, RpgClientSetup.chatBackgroundOpacity);
        assertEquals(12f, RpgClientSetup.chatDisplaySeconds);
        assertFalse(RpgClientSetup.nickColon);
        assertEquals(12, RpgClientSetup.headSize);
        assertEquals(0, RpgClientSetup.nickGap);

        Game.run("chat Steve hi");
        assertEquals("hi", RpgClientSetup.chatHistory.get(0).message.getString());
        // With brackets and colon off, the box is expected to draw the prefix and the text as the
        // single string "Steve hi".
        assertTrue(Game.frame().contains("Steve hi"));
    }

    @Test
    void keyMappingsAreRegisteredWithTheirKeysAndNames() {
        List<KeyMapping> mappings = Main.KEY_MAPPINGS;
        assertEquals(List.of("key.rpgchat.open_history", "key.rpgchat.open_settings"),
                mappings.stream().map(KeyMapping::getName).collect(Collectors.toList()));
        // The char 'K' compares as 75, which is also GLFW's code for K.
        assertEquals('K', mappings.get(0).getKey());
        // -1 means unbound, which is why SettingsScreenTest binds O before opening the settings.
        assertEquals(-1, mappings.get(1).getKey());
        mappings.forEach(mapping -> assertEquals("key.categories.misc", mapping.getCategory()));
        assertEquals("Open chat history", Language.get("key.rpgchat.open_history"));
    }

    @Test
    void everyKeyTheCodeUsesHasEnglishText() throws Exception {
        // Group 1 is the key without its quotes, for example gui.rpgchat.title from the literal
        // "gui.rpgchat.title".
        Pattern key = Pattern.compile("\"((gui|key)\\.rpgchat\\.[a-z0-9_.]+)\"");
        TreeSet<String> untranslated = new TreeSet<>();
        // This needs the basedir system property set to the project folder; if it is missing,
        // Path.of throws on the null.
        try (Stream<Path> sources = Files.walk(Path.of(System.getProperty("basedir"), "src/main/java"))) {
            for (Path source : sources.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Matcher matcher = key.matcher(Files.readString(source));
                while (matcher.find()) {
                    // A key that comes back from Language.get unchanged counts as having no
                    // English text.
                    if (Language.get(matcher.group(1)).equals(matcher.group(1))) untranslated.add(matcher.group(1));
                }
            }
        }
        // Comparing against an empty sorted set makes a failure list every missing key, in order.
        assertEquals(new TreeSet<>(), untranslated);
    }
}
