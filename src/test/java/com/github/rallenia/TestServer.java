package com.github.rallenia;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;

/**
 * The stand-in server in the tests' working folder (target/server), started anew with the
 * plug-in's built classes, and what its console and players received.
 */
class TestServer implements AutoCloseable {
    static final String DATA = "plugins/RalleniaPlaytime/";

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private int mark;
    final Server server;

    /**
     * files: pairs of a path and the text written there before the start.
     */
    TestServer(String... files) throws IOException {
        if (new File("plugins").exists()) {
            try (Stream<Path> paths = Files.walk(Path.of("plugins"))) {
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        new File("known-players.txt").delete();
        for (int i = 0; i < files.length; i += 2) {
            new File(files[i]).getParentFile().mkdirs();
            Files.writeString(Path.of(files[i]), files[i + 1]);
        }
        server = new Server(new File("."), new PrintStream(bytes, true, StandardCharsets.UTF_8), new File("../classes"));
    }

    /**
     * Runs console lines; await and since then look at what came after.
     */
    TestServer run(String... lines) throws InterruptedException {
        mark = output().length();
        for (String line : lines) {
            server.console(line);
        }
        return this;
    }

    String output() {
        return bytes.toString(StandardCharsets.UTF_8);
    }

    String since() {
        return output().substring(mark);
    }

    /**
     * Waits (10 s at most) until the output since the last run holds the text.
     */
    String await(String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !since().contains(text); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("No \"" + text + "\" in:\n" + output());
            }
        }
        return since();
    }

    /**
     * Runs the line again until its answer holds the text, for state that arrives asynchronously.
     */
    String until(String line, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !run(line).since().contains(text); Thread.sleep(100)) {
            if (System.currentTimeMillis() > end) {
                fail("No \"" + text + "\" in:\n" + output());
            }
        }
        return since();
    }

    ItemStack slot(String player, int slot) {
        return server.getPlayerExact(player).getOpenInventory().getTopInventory().getItem(slot);
    }

    String uuid(String player) {
        return server.getOfflinePlayer(player).getUniqueId().toString();
    }

    /**
     * Runs SQL on the plug-in's SQLite file; gives the first column of the first row of a query, or
     * -1 where there is none.
     */
    static long sql(String statement, Object... values) throws SQLException {
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + DATA + "rallenia.db");
             PreparedStatement prepared = connection.prepareStatement(statement)) {
            for (int i = 0; i < values.length; i++) {
                prepared.setObject(i + 1, values[i]);
            }
            if (!prepared.execute()) {
                return -1;
            }
            try (ResultSet result = prepared.getResultSet()) {
                return result.next() ? result.getLong(1) : -1;
            }
        }
    }

    /**
     * Waits (10 s at most) until the query finds a row, and gives its first column.
     */
    static long awaitSql(String query, Object... values) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        for (long found = sql(query, values); ; found = sql(query, values)) {
            if (found != -1 || System.currentTimeMillis() > end) {
                return found;
            }
            Thread.sleep(50);
        }
    }

    @Override
    public void close() throws InterruptedException {
        server.stop();
    }
}
