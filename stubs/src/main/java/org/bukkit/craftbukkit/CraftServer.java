// Stand-in Paper server: loads BelrizoTags and reads console lines, as README.md tells.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPI;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager {

    /** The async thread of MorePaperLib's scheduler; each console line waits for what it was given. */
    public static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "async");
        thread.setDaemon(true);
        return thread;
    });

    private record Registration(Plugin plugin, Listener listener, Method method, EventPriority priority) {
    }

    final PrintStream out;
    final Set<String> ops = new HashSet<>();
    private final File root;
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private boolean running = true;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print("CONSOLE", message);
        }

        @Override
        public void sendMessage(Component message) {
            print("CONSOLE", message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** A server in the folder root, printing to out; with placeholderApi, a plug-in named PlaceholderAPI is enabled first. */
    public CraftServer(File root, boolean placeholderApi, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.setServer(this);
        PlaceholderAPI.EXPANSIONS.clear();
        Logger log = Logger.getLogger("");
        for (Handler handler : log.getHandlers()) log.removeHandler(handler);
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLoggerName() + "] " + (record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ") + record.getMessage()
                        + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        if (placeholderApi) enable(new JavaPlugin() { }, "PlaceholderAPI", getClass().getClassLoader());
    }

    /** Usage: CraftServer FOLDER PLUGIN_JAR; then console lines on standard input. */
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File(args[0]), true, System.out);
        server.load(new URLClassLoader(new URL[] {new File(args[1]).toURI().toURL()}, CraftServer.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && server.running; line = in.readLine()) {
            try {
                server.handle(line);
            } catch (Exception e) {
                e.printStackTrace(server.out);
            }
        }
        if (server.running) server.handle("stop");
    }

    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        enable(plugin, (String) description.get("name"), loader);
    }

    private void enable(JavaPlugin plugin, String name, ClassLoader loader) {
        plugin.init(this, name, new File(root, "plugins/" + name), loader);
        plugins.put(name, plugin);
        try {
            plugin.setEnabled(true);
        } catch (RuntimeException e) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + name, e);
            disablePlugin(plugin);
        }
    }

    /** One console line (README.md); returns after the async work it started has finished. */
    public void handle(String line) throws Exception {
        String[] words = line.split(" ", 3);
        CraftPlayer player = players.get(words[0]);
        switch (words[0]) {
            case "join" -> {
                players.put(words[1], new CraftPlayer(this, words[1]));
                callEvent(new PlayerJoinEvent(players.get(words[1])));
            }
            case "quit" -> {
                callEvent(new PlayerQuitEvent(players.get(words[1])));
                players.remove(words[1]);
            }
            case "op" -> ops.add(words[1]);
            case "stop" -> {
                List<JavaPlugin> enabled = new ArrayList<>(plugins.values());
                Collections.reverse(enabled);
                enabled.forEach(this::disablePlugin);
                running = false;
            }
            default -> {
                if (player != null && words.length > 1) player.handle(words[1], words.length > 2 ? words[2] : "");
                else dispatch(console, line);
            }
        }
        ASYNC.submit(() -> { }).get();
    }

    void dispatch(CommandSender sender, String commandLine) {
        if (!commandMap.dispatch(sender, commandLine)) sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    void print(String receiver, Object message) {
        Component component = message instanceof Component c ? c : LegacyComponentSerializer.legacySection().deserialize((String) message);
        out.println("[" + receiver + "] " + plain(component));
    }

    static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    /** matt-framework calls it by reflection. */
    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A live, modifiable view, unlike Paper's unmodifiable one, so removing through it drops
        // the player.
        return players.values();
    }

    @Override
    public Player getPlayerExact(String name) {
        // Case-sensitive here, whereas Bukkit's getPlayerExact ignores case.
        return players.get(name);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, Component title) {
        // Any size is accepted; Paper requires a multiple of 9 from 9 to 54.
        return new CraftInventory(owner, size, title);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException in this case, not IllegalStateException.
        if (!((JavaPlugin) plugin).isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener.getClass().getName() + " while not enabled");
        // Only the listener class's own methods are scanned; Bukkit also registers inherited
        // public handlers.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null) continue;
            method.setAccessible(true);
            registrations.add(new Registration(plugin, listener, method, handler.priority()));
        }
        registrations.sort(Comparator.comparing(Registration::priority));
    }

    public void callEvent(Object event) {
        for (Registration registration : List.copyOf(registrations)) {
            // A handler's ignoreCancelled is not applied, so cancelled events still reach it,
            // unlike Bukkit.
            if (!registration.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                registration.method.invoke(registration.listener, event);
            } catch (ReflectiveOperationException e) {
                registration.plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(), e.getCause());
            }
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        JavaPlugin javaPlugin = (JavaPlugin) plugin;
        if (!javaPlugin.isEnabled()) return;
        javaPlugin.setEnabled(false);
        callEvent(new PluginDisableEvent(plugin));
        registrations.removeIf(registration -> registration.plugin == plugin);
    }
}
