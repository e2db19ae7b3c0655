/*
 * Runs the plug-ins, and every console line except wait, stop and blank ones, on the scheduler's
 * main thread. The constructor enables the plug-ins there, console hands other lines to
 * runConsoleLine there, and stop disables the plug-ins there before shutting the scheduler down.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Minecraft server; the game itself is not rebuilt. It loads the plug-ins of
 * plugins/ in its working folder (and any classes folders it is given), keeps the players, runs
 * commands and takes console lines: the server's own (op, reload, stop, plug-in commands) and lines
 * that stand in for game clients (join, quit, as, perm, view, click, wait).
 */
public class Server {
    private final File folder;
    private final PrintStream out;
    private final File[] classes_folders;
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager plugin_manager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final List<Player> online = new CopyOnWriteArrayList<>();
    private final Map<UUID, String> known_players = new ConcurrentHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, Set<String>> permissions = new HashMap<>();
    private final Map<String, String> permission_defaults = new HashMap<>();
    private final List<PluginClassLoader> plugins = new ArrayList<>();
    private final BukkitScheduler scheduler;
    private volatile boolean stopped;

    public Server(File folder, PrintStream out, File... classes_folders) throws IOException {
        this.folder = folder;
        this.out = out;
        this.classes_folders = classes_folders;
        Bukkit.setServer(this);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    synchronized (out) {
                        record.getThrown().printStackTrace(out);
                    }
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        File known = knownPlayersFile();
        if (known.exists()) {
            for (String line : Files.readAllLines(known.toPath())) {
                String[] parts = line.split(" ");
                known_players.put(UUID.fromString(parts[0]), parts[1]);
            }
        }
        scheduler = new BukkitScheduler();
        scheduler.callSync(this::enablePlugins);
        scheduler.awaitIdle();
    }

    /**
     * Reads console lines until "stop" or the end of input. The arguments are classes folders to
     * load as plug-ins beside the jars of plugins/.
     */
    public static void main(String[] args) throws Exception {
        File[] classes_folders = new File[args.length];
        for (int i = 0; i < args.length; i++) {
            classes_folders[i] = new File(args[i]);
        }
        Server server = new Server(new File("."), System.out, classes_folders);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.stopped && (line = in.readLine()) != null) {
            server.console(line);
        }
        server.stop();
    }

    /**
     * Runs one console line on the main thread and waits for it; "wait" sleeps on the caller's
     * thread while the server ticks on.
     */
    public void console(String line) throws InterruptedException {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0].toLowerCase()) {
            case "" -> { }
            case "wait" -> Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
            case "stop" -> stop();
            default -> scheduler.callSync(() -> runConsoleLine(line.trim(), words));
        }
        if (words[0].equalsIgnoreCase("reload")) {
            scheduler.awaitIdle();
        }
    }

    private void runConsoleLine(String line, String[] words) {
        String name = words.length > 1 ? words[1] : "";
        Player player = getPlayerExact(name);
        switch (words[0].toLowerCase()) {
            case "join" -> {
                if (player == null) {
                    join(name);
                }
            }
            case "op" -> {
                ops.add(name.toLowerCase());
                print("Made " + name + " a server operator");
            }
            case "perm" -> permissions.computeIfAbsent(name.toLowerCase(), key -> new HashSet<>()).add(words[2]);
            case "reload" -> {
                disablePlugins();
                enablePlugins();
                print("Reload complete.");
            }
            case "quit", "as", "view", "click" -> {
                if (player == null) {
                    print(name + " is not online");
                } else if (words[0].equalsIgnoreCase("quit")) {
                    plugin_manager.callEvent(new PlayerQuitEvent(player));
                    online.remove(player);
                    print(name + " left the game");
                } else if (words[0].equalsIgnoreCase("as")) {
                    dispatchCommand(player, words[2]);
                } else if (words[0].equalsIgnoreCase("view")) {
                    printInventory(player.getOpenInventory().getTopInventory());
                } else {
                    InventoryClickEvent click = new InventoryClickEvent(player.getOpenInventory());
                    plugin_manager.callEvent(click);
                    print("Click on slot " + words[2] + (click.isCancelled() ? " cancelled" : " allowed"));
                }
            }
            default -> dispatchCommand(console, line);
        }
    }

    private void join(String name) {
        UUID uuid = offlineUuid(name);
        if (!name.equals(known_players.put(uuid, name))) {
            try {
                Files.writeString(knownPlayersFile().toPath(), uuid + " " + name + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                logger.log(Level.WARNING, "Cannot remember " + name, e);
            }
        }
        Player player = new Player(name, uuid);
        online.add(player);
        print(name + " joined the game");
        plugin_manager.callEvent(new PlayerJoinEvent(player));
    }

    private void printInventory(Inventory inventory) {
        print(inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                print("  " + slot + ": " + item.getType() + " " + meta.getDisplayName() + " " + meta.getLore());
            }
        }
    }

    private void enablePlugins() {
        List<URL> sources = new ArrayList<>();
        try {
            File[] jars = new File(folder, "plugins").listFiles((dir, file) -> file.endsWith(".jar"));
            for (File jar : jars == null ? new File[0] : jars) {
                sources.add(jar.toURI().toURL());
            }
            for (File classes : classes_folders) {
                sources.add(classes.toURI().toURL());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (URL source : sources) {
            try {
                PluginClassLoader loader = new PluginClassLoader(source, new File(folder, "plugins"));
                Object declared = loader.getDescription().get("permissions");
                if (declared instanceof Map) {
                    ((Map<?, ?>) declared).forEach((node, value) -> {
                        Object fallback = value instanceof Map ? ((Map<?, ?>) value).get("default") : null;
                        permission_defaults.put(node.toString(), fallback == null ? "op" : fallback.toString());
                    });
                }
                plugins.add(loader);
                logger.info("Enabling " + loader.getDescription().getString("name"));
                loader.createPlugin().onEnable();
            } catch (Throwable e) {
                logger.log(Level.SEVERE, "Could not load or enable " + source, e);
            }
        }
    }

    private void disablePlugins() {
        for (PluginClassLoader loader : plugins) {
            JavaPlugin plugin = loader.getPlugin();
            if (plugin != null) {
                logger.info("Disabling " + loader.getDescription().getString("name"));
                try {
                    plugin.onDisable();
                } catch (Throwable e) {
                    logger.log(Level.SEVERE, "Error disabling " + loader.getDescription().getString("name"), e);
                }
                scheduler.cancelTasks(plugin);
                plugin_manager.unregisterEvents(plugin);
            }
        }
        plugins.clear();
    }

    /**
     * Disables the plug-ins and stops the main thread.
     */
    public synchronized void stop() throws InterruptedException {
        if (!stopped) {
            stopped = true;
            scheduler.callSync(this::disablePlugins);
            scheduler.shutdown();
            print("Server stopped");
        }
    }

    /**
     * Prints a line without its colour codes.
     */
    public void print(String text) {
        synchronized (out) {
            out.println(ChatColor.stripColor(text));
        }
    }

    /**
     * Permissions set for the player first; else the default that plugin.yml declares (true, op,
     * not op, false). An undeclared node is for ops only.
     */
    public boolean hasPermission(String player_name, String node) {
        if (permissions.getOrDefault(player_name.toLowerCase(), Set.of()).contains(node)) {
            return true;
        }
        boolean op = ops.contains(player_name.toLowerCase());
        String fallback = permission_defaults.getOrDefault(node, "op");
        return fallback.equals("true") || fallback.equals("op") && op || fallback.equals("not op") && !op;
    }

    /**
     * Runs a plug-in's command; any other command stands for one of the game's, which the console
     * is shown as run.
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        for (PluginClassLoader loader : plugins) {
            PluginCommand command = loader.getCommand(words[0].toLowerCase());
            if (command != null) {
                return command.execute(sender, words[0], args);
            }
        }
        // The game's own commands are not run: the console only gets the line printed, and a
        // player gets Unknown command even for one the game knows, unlike Bukkit, where
        // dispatchCommand runs them.
        if (sender == console) {
            print("Console ran: " + line);
        } else {
            sender.sendMessage("Unknown command: " + line);
        }
        return false;
    }

    /**
     * Returns nothing and reaches every online player, unlike Bukkit's, which returns the number
     * of recipients and sends only to holders of the bukkit.broadcast.user permission.
     */
    public void broadcastMessage(String message) {
        for (Player player : online) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }

    public Player getPlayerExact(String name) {
        for (Player player : online) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public Player getPlayer(UUID uuid) {
        for (Player player : online) {
            if (player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /**
     * A copy taken now, unlike Bukkit's live read-only view, so later joins and quits don't show
     * in it.
     */
    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(online);
    }

    /**
     * Never null: a name the server never saw gets its offline-mode UUID.
     */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayerExact(name);
        if (player != null) {
            return player;
        }
        for (Map.Entry<UUID, String> known : known_players.entrySet()) {
            if (known.getValue().equalsIgnoreCase(name)) {
                return new OfflinePlayer(known.getValue(), known.getKey());
            }
        }
        // No name is looked up online, unlike Bukkit on an online-mode server, which may ask the
        // Mojang service for the UUID and block while it waits.
        return new OfflinePlayer(name, offlineUuid(name));
    }

    /**
     * The name is null for a player the server never saw.
     */
    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        Player player = getPlayer(uuid);
        return player != null ? player : new OfflinePlayer(known_players.get(uuid), uuid);
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return plugin_manager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * The UUID that an offline-mode server gives a name.
     */
    private static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private File knownPlayersFile() {
        return new File(folder, "known-players.txt");
    }
}
