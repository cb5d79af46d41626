/*
 * Runs the same save-and-reload checks against SQLite and MySQL. Each session is a whole server
 * start and stop, so any value seen in a later session was read from storage. useMySql writes
 * config.yml before the first start so that the plugin uses it in place of its default.
 */
package net.belrizo.tags;

import static net.belrizo.tags.Console.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The MySQL cases need the MariaDB database and user that .ci/run creates (README.md).
 */
class StorageTest {

    /** Tag, colour and custom tag after quit and join, and after a restart; then the stored row. */
    private static String roundTrip(Path folder, Connection database) throws Exception {
        // Colour slot 0 is Red, so the green VIP tag shows as §c[VIP]; quit and join reload the
        // player's data within the same run.
        assertShows(Console.session(folder, "join Steve", "op Steve", "Steve /tag", "Steve click 0", "Steve /tag color", "Steve click 0",
                "tag give Steve 1", "Steve /tag create", "Steve say Cool", "Steve say &dCool", "quit Steve", "join Steve",
                "Steve papi %belrizotags_tag%"), "\n§c[VIP]\n");
        assertShows(Console.session(folder, "join Steve", "Steve papi %belrizotags_tag%", "Steve /tag debug"),
                "\n§c[VIP]\n[Steve] CustomTags: [Steve-1, Cool, &dCool, true]");
        // The join has no condition, but with one player and one custom tag it yields one row.
        try (ResultSet row = database.createStatement().executeQuery("SELECT tag, tag_color, DISPLAY FROM players JOIN custom_tags")) {
            row.next();
            return row.getString(1) + row.getString(2) + row.getString(3);
        }
    }

    /** Players may share a tag id; a save that fails (two tags "ID", "x" inserted first) keeps the stored tags. */
    private static void keepsTagsWithSameIds(Path folder) throws Exception {
        Console.session(folder, "join Notch", "join Alex", "op Notch", "op Alex", "Notch /tag customcreate", "Alex /tag customcreate",
                "Notch /tag edit ID x", "Notch /tag customcreate");
        assertShows(Console.session(folder, "join Notch", "join Alex", "Notch /tag debug", "Alex /tag debug"),
                "[Notch] CustomTags: [ID, Testing, &aAwesome, true]\n[Alex] CustomTags: [ID, Testing, &aAwesome, true]");
    }

    private static void useMySql(Path folder, String port) throws Exception {
        final Path config = Files.createDirectories(folder.resolve("plugins/BelrizoTags")).resolve("config.yml");
        // Changing SQLITE to MYSQL switches the storage type, and the port lets a test aim at a
        // closed port.
        Files.writeString(config, Files.readString(Path.of("src/main/resources/config.yml"))
                .replace("SQLITE", "MYSQL").replace("3306", port));
    }

    @Test
    void sqliteKeepsPlayerData(@TempDir Path folder) throws Exception {
        // The first start creates database.db and its tables for the connection below.
        Console.session(folder);
        try (Connection database = DriverManager.getConnection("jdbc:sqlite:" + folder.resolve("plugins/BelrizoTags/database.db"))) {
            // Tag &a[VIP], colour &c and display &dCool, joined end to end.
            assertEquals("&a[VIP]&c&dCool", roundTrip(folder, database));
        }
        keepsTagsWithSameIds(folder);
    }

    @Test
    void mysqlKeepsPlayerData(@TempDir Path folder) throws Exception {
        useMySql(folder, "3306");
        try (Connection database = DriverManager.getConnection("jdbc:mysql://localhost/belrizotags", "belrizotags", "belrizotags")) {
            // Dropping both tables makes the first start create them empty.
            database.createStatement().execute("DROP TABLE IF EXISTS players, custom_tags");
            assertEquals("&a[VIP]&c&dCool", roundTrip(folder, database));
        }
        keepsTagsWithSameIds(folder);
    }

    @Test
    void unreachableMySqlDisablesThePlugin(@TempDir Path folder) throws Exception {
        // Port 1 makes the connection fail, so onEnable returns false and the plugin disables
        // itself.
        useMySql(folder, "1");
        assertShows(Console.session(folder, "join Steve", "Steve /tag"), "SEVERE: Could not connect to the MySQL database",
                "BelrizoTags has been disabled.", "[Steve] Unknown command.");
    }
}
