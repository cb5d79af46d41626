/*
 * Tests /tag reload and /tag remove from the console and from a player. A reload must pick up an
 * edited message and an added tag while keeping the chosen tag, and removal must take exactly one
 * online player name.
 */
package net.belrizo.tags;

import static net.belrizo.tags.Console.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import me.clip.placeholderapi.PlaceholderAPI;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {

    @Test
    void reloadReadsChangedFilesAndKeepsPlayerData(@TempDir Path folder) throws Exception {
        final Console console = new Console(folder, true);
        // Steve is not op yet, so the reload is refused.
        assertShows(console.run("join Steve\nSteve /tag reload"), "[Steve] You do not have permission to do that.");
        final Path config = folder.resolve("plugins/BelrizoTags/config.yml");
        Files.writeString(config, Files.readString(config).replace("Your tag is now", "You now wear"));
        // Appends tag new, which after the reload fills slot 3 after the three existing tags.
        Files.writeString(config.resolveSibling("tags.yml"), "  new: '&dNew'\n", StandardOpenOption.APPEND);
        // The VIP tag from click 0 still shows after the reload; after remove, the placeholder is
        // empty and prints as [].
        assertShows(console.run("op Steve\nSteve /tag\nSteve click 0\nSteve /tag reload\nSteve papi %belrizotags_tag%\nSteve /tag\n"
                        + "Steve click 3\ntag remove Steve\nSteve papi [%belrizotags_tag%]\nstop"),
                "\n§a[VIP]\n", "  3 = New", "[Steve] You now wear New.", "[CONSOLE] Removed the tag of Steve.", "\n[]\n");
        // Reloading still leaves exactly one PlaceholderAPI expansion registered.
        assertEquals(1, PlaceholderAPI.EXPANSIONS.size());
    }

    @Test
    void removeNeedsOneOnlineName(@TempDir Path folder) throws Exception {
        final String output = Console.session(folder, "join Steve", "op Steve", "Steve /tag", "Steve click 0", "Steve /tag remove",
                "Steve /tag remove Steve extra", "Steve /tag remove Alex", "Steve papi [%belrizotags_tag%]", "Steve /tag remove Steve");
        // Three pieces mean the usage line appeared twice: once for no name and once for two
        // names.
        assertEquals(3, output.split("Usage: /tag remove <player>").length);
        assertShows(output, "[Steve] That player is not online.", "[§a[VIP]]", "[Steve] Removed the tag of Steve.");
    }
}
