package net.belrizo.tags;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.bukkit.craftbukkit.CraftServer;

/**
 * The stand-in server's console with this plugin, as the README's start command runs it.
 */
final class Console {

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final CraftServer server;

    Console(Path folder, boolean placeholderApi) throws Exception {
        server = new CraftServer(folder.toFile(), placeholderApi, new PrintStream(output, true));
        server.load(Console.class.getClassLoader());
    }

    /** Starts the server, runs the lines and stops it; returns all it printed. */
    static String session(Path folder, String... lines) throws Exception {
        return new Console(folder, true).run(String.join("\n", lines) + "\nstop");
    }

    /** Runs the lines; returns what was printed since the last call. */
    String run(String lines) throws Exception {
        for (String line : lines.split("\n")) server.handle(line);
        final String printed = output.toString();
        output.reset();
        return printed;
    }

    static void assertShows(String output, String... texts) {
        for (String text : texts) assertTrue(output.contains(text), "missing <" + text + "> in:\n" + output);
    }
}
