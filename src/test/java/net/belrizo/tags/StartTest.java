/*
 * Checks a normal start, help for a player and for the console, and a clean stop, and also that
 * the plugin disables itself when PlaceholderAPI is absent.
 */
package net.belrizo.tags;

import static net.belrizo.tags.Console.assertShows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @Test
    void startsShowsHelpAndStops(@TempDir Path folder) throws Exception {
        assertShows(Console.session(folder, "join Steve", "Steve /tag help", "tag help"), "[BelrizoTags] Startup completed.",
                "[Steve] BelrizoTags\n/tag - choose a tag", "[CONSOLE] BelrizoTags\n", "[BelrizoTags] BelrizoTags has been disabled.");
        // The first start writes the default config.yml and tags.yml and creates the SQLite
        // database file.
        for (String file : new String[] {"config.yml", "tags.yml", "database.db"}) {
            assertTrue(Files.exists(folder.resolve("plugins/BelrizoTags/" + file)), file);
        }
    }

    @Test
    void disablesItselfWithoutPlaceholderApi(@TempDir Path folder) throws Exception {
        // false starts the server without PlaceholderAPI; the disabled plugin's /tag then answers
        // Unknown command.
        assertShows(new Console(folder, false).run("join Steve\nSteve /tag help\nstop"),
                "SEVERE: PlaceholderAPI was not found plugin will now disable", "BelrizoTags has been disabled.", "[Steve] Unknown command.");
    }
}
