/*
 * Drives the plug-in through TestServer console lines and checks both the printed answers and the
 * SQLite rows. sql seeds totals before a join, and run and since read the answers to commands that
 * reply at once. until, await and awaitSql poll for chests, messages and saves that come later.
 * Each test builds a fresh TestServer, which clears plugins/ first, so no test sees another's
 * data.
 */
package com.github.rallenia;

import static com.github.rallenia.TestServer.DATA;
import static com.github.rallenia.TestServer.awaitSql;
import static com.github.rallenia.TestServer.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/**
 * One test a job of the plug-in, run through the stand-in server as players and the console use it.
 */
class JobsTest {
    /**
     * Stores a total in seconds for a UUID, so a player starts with history before joining.
     */
    static final String SEED = "INSERT INTO rallenia_playtimes VALUES(?, ?)";
    /**
     * Reads a stored total; sql gives -1 when the UUID has no row, which tells an unsaved total
     * from a zero one.
     */
    static final String TOTAL = "SELECT playtime FROM rallenia_playtimes WHERE uuid=?";

    /**
     * Closes the server by hand instead of in try-with-resources, because the checks after the
     * close are about what disabling did.
     */
    @Test
    void enableSetsUpAndDisableSaves() throws Exception {
        TestServer t = new TestServer();
        assertTrue(t.output().contains("Enabled"));
        for (String file : List.of("config.yml", "rewards.yml", "rallenia.db")) {
            assertTrue(new File(DATA + file).exists(), file);
        }
        // A fresh database starts with no session rows, so the session row checked below comes
        // from the disable.
        assertEquals(0, sql("SELECT count(*) FROM rallenia_sessions"));
        t.run("join Alice", "as Alice playtime top");
        // The leaderboard chest opens later than the command answers, so the view is retried until
        // its title shows.
        t.until("view Alice", "Playtime leaderboard");
        t.close();
        assertTrue(t.since().contains("Disabled"));
        // Disabling closed the plug-in's chest, leaving Alice's own inventory, whose title is
        // Crafting.
        assertEquals("Crafting", t.server.getPlayerExact("Alice").getOpenInventory().getTitle());
        // The session ran from the join to the close, so its saved time is above zero.
        assertTrue(sql("SELECT playtime FROM rallenia_sessions WHERE uuid=?", t.uuid("Alice")) > 0);
        assertTrue(sql(TOTAL, t.uuid("Alice")) >= 0);
    }

    @Test
    void joinLoadsTheTotalAndQuitSavesIt() throws Exception {
        try (TestServer t = new TestServer()) {
            // 7200 seconds is exactly 2 hours, 0 minutes, the total Alice must see once her join
            // has loaded it.
            sql(SEED, t.uuid("Alice"), 7200);
            t.run("join Alice", "join Carol");
            t.until("as Alice playtime", "[Alice] [Playtime] You have played for 2 hours, 0 minutes");
            // Carol is online but has no stored row until she quits, so sql gives -1 here.
            assertEquals(-1, sql(TOTAL, t.uuid("Carol")));
            t.run("quit Carol");
            // The quit saves asynchronously, so the row is polled for.
            assertTrue(awaitSql(TOTAL, t.uuid("Carol")) >= 0);
        }
    }

    @Test
    void playtimeShowsOwnAndOthersTotals() throws Exception {
        try (TestServer t = new TestServer()) {
            sql(SEED, t.uuid("Dave"), 90061);
            // Davey is online but Dave is not, so the lookup must not take the longer name and
            // must read Dave's stored total instead. The bare playtime from the console has no
            // player of its own and is refused.
            t.run("join Alice", "join Davey", "playtime");
            assertTrue(t.since().contains("Do not execute this from the console"));
            t.run("as Alice playtime").await("[Alice] [Playtime] You have played for 0 hours, 0 minutes");
            t.run("playtime Alice").await("Alice has played for 0 hours");
            // 90061 seconds is 25 × 3600 = 90000, plus 60 and 1, so 25 hours, 1 minutes and 1
            // seconds.
            t.run("as Alice playtime Dave").await("[Alice] [Playtime] Dave has played for 25 hours, 1 minutes and 1 seconds.");
        }
    }

    @Test
    void currentShowsSessions() throws Exception {
        try (TestServer t = new TestServer()) {
            // Bob beside the online Bobby shows that current also needs the whole name; the bare
            // form from the console is refused.
            t.run("join Alice", "join Bobby", "as Alice playtime current", "playtime current Alice", "playtime current Bob", "playtime current");
            String answers = t.since();
            assertTrue(answers.contains("[Alice] [Playtime] This session you have played for 0 hours"), answers);
            assertTrue(answers.contains("This session Alice has played for 0 hours"), answers);
            assertTrue(answers.contains("Bob is not online."), answers);
            assertTrue(answers.contains("Do not execute this from the console"), answers);
        }
    }

    @Test
    void topShowsTheLeaderboard() throws Exception {
        // The config keeps three places, so of the four seeded players the one with 60 seconds is
        // left out.
        try (TestServer t = new TestServer(DATA + "config.yml", "leaderboard:\n  player_amount: 3\n")) {
            String[] names = {"Alice", "Bob", "Carl", "Dan"};
            int[] totals = {7200, 3600, 10800, 60};
            for (int i = 0; i < names.length; i++) {
                sql(SEED, t.uuid(names[i]), totals[i]);
                t.run("join " + names[i]);
            }
            t.run("as Bob playtime top");
            String view = t.until("view Bob", "Playtime leaderboard");
            // Sorted from the top: Carl 10800 (3 h), Alice 7200 (2 h), Bob 3600 (1 h) fill slots 0
            // to 2, and Dan's slot 3 stays empty.
            assertTrue(view.contains("0: PLAYER_HEAD Carl [Hours: 3, Minutes: 0, Seconds: 0]"), view);
            assertTrue(view.contains("1: PLAYER_HEAD Alice [Hours: 2"), view);
            assertTrue(view.contains("2: PLAYER_HEAD Bob [Hours: 1"), view);
            assertNull(t.slot("Bob", 3));
            // The viewer's own head is named with colour code a and the others with code e; view
            // strips codes, so they are read from the item.
            assertEquals("\u00A7aBob", t.slot("Bob", 2).getItemMeta().getDisplayName());
            assertEquals("\u00A7eCarl", t.slot("Bob", 0).getItemMeta().getDisplayName());

            // The new file holds only a custom lore with %hours% and %minutes% placeholders, and
            // the reload must make the next chest use it.
            Files.writeString(Path.of(DATA + "config.yml"), "leaderboard:\n  custom_lore: ['&b%hours%h %minutes%m']\n");
            t.run("playtime reload", "as Bob playtime top");
            assertTrue(t.until("view Bob", "[3h 0m]").contains("1: PLAYER_HEAD Alice [2h 0m]"));
        }
    }

    @Test
    void rewardsShowsObtainedAndRequirements() throws Exception {
        try (TestServer t = new TestServer()) {
            sql("INSERT INTO rallenia_rewards VALUES(?, 1)", t.uuid("Alice"));
            t.run("join Alice", "as Alice playtime rewards");
            String view = t.until("view Alice", "Playtime rewards");
            // The row with id 1 marks First hour as obtained on an emerald block; Veteran, not
            // obtained, shows its description on a redstone block.
            assertTrue(view.contains("0: EMERALD_BLOCK First hour [Required Playtime: , 3600 seconds]"), view);
            assertTrue(view.contains("1: REDSTONE_BLOCK Veteran [Ten hours in all, two of them in one session.]"), view);
            ItemMeta meta = t.slot("Alice", 0).getItemMeta();
            // The view prints the lore without colours, while the item keeps code 6 on the heading
            // and code 7 on the value.
            assertEquals(List.of("\u00A76Required Playtime: ", "\u00A773600 seconds"), meta.getLore());
        }
    }

    @Test
    void checkGrantsWhatThePlayerQualifiesFor() throws Exception {
        try (TestServer t = new TestServer()) {
            sql(SEED, t.uuid("Alice"), 3600);
            // 3600 seconds meets the first reward, which messages Alice and has the console give a
            // diamond; the answer comes at once, the grant later.
            t.run("join Alice", "playtime check Alice all");
            assertTrue(t.since().contains("Checked the rewards of Alice."));
            t.await("[Alice] [Playtime] You received a diamond.");
            t.await("Console ran: give Alice diamond 1");
            // Veteran asks ten hours in all and two in one session, so checking it grants nothing;
            // the wait gives a late grant time to show.
            t.run("playtime check Alice veteran", "wait 1");
            assertTrue(t.since().contains("Checked the reward veteran of Alice."));
            assertFalse(t.output().contains("veteran now"));
            // Only the first reward was recorded.
            assertEquals(1, sql("SELECT count(*) FROM rallenia_rewards WHERE uuid=?", t.uuid("Alice")));
        }
    }

    @Test
    void grantGivesWhatIsNotObtained() throws Exception {
        try (TestServer t = new TestServer()) {
            // Ali matches no one, since a partial name is not taken; grant then gives veteran
            // though Alice has barely played.
            t.run("join Alice", "join Bob", "playtime grant Ali all", "playtime grant Alice veteran");
            assertTrue(t.since().contains("Ali is not online.\n[Playtime] Granted the reward veteran to Alice unless obtained."), t.since());
            t.await("[Alice] [Playtime] You are a veteran now.");
            t.await("Console ran: give Alice emerald 5");
            // Granting all now gives only the first reward, broadcast to the other players, and
            // must not give veteran a second time.
            t.run("playtime grant Alice all");
            assertTrue(t.since().contains("Granted the rewards that Alice had not obtained."));
            t.await("[Bob] [Playtime] Alice has played for an hour!");
            t.await("[Alice] [Playtime] You received a diamond.");
            t.run("wait 1");
            // split with -1 keeps trailing parts, so its length minus one counts the veteran
            // messages: exactly one.
            assertEquals(1, t.output().split("veteran now", -1).length - 1);
            // One row for each reward Alice now has.
            assertEquals(2, sql("SELECT count(*) FROM rallenia_rewards WHERE uuid=?", t.uuid("Alice")));
        }
    }

    @Test
    void helpReloadAndSave() throws Exception {
        try (TestServer t = new TestServer()) {
            t.run("join Alice", "as Alice playtime help");
            assertTrue(t.since().contains("[Alice] /playtime top Display playtime leaderboard"));
            t.run("as Alice playtime rewards");
            t.until("view Alice", "Playtime rewards");
            // Replaces config.yml with only a custom save message, which the save below must
            // print.
            Files.writeString(Path.of(DATA + "config.yml"), "messages:\n  database-saved: Saved now\n");
            t.run("playtime reload", "view Alice");
            // Crafting follows the reload answer directly, so the reload closed the rewards chest
            // Alice had open.
            assertTrue(t.since().contains("The config and the rewards were reloaded.\nCrafting"), t.since());
            t.run("playtime save");
            assertTrue(t.since().contains("[Playtime] Saved now"));
            // The save also writes Alice's total, though she is still online.
            assertTrue(awaitSql(TOTAL, t.uuid("Alice")) >= 0);
        }
    }

    @Test
    void migrateAddsTheOldPluginsTimes() throws Exception {
        try (TestServer t = new TestServer()) {
            // Without an old plugins/PlayTime/config.yml the migration stops with a message.
            t.run("playtime migrate");
            assertTrue(t.since().contains("No plugins/PlayTime/config.yml was found to migrate."));
            Files.createDirectories(Path.of("plugins/PlayTime"));
            // Of the five top-level keys, ConfigPlaytime, mysql and playtime are settings, so only
            // Eve and Finn count as players.
            Files.writeString(Path.of("plugins/PlayTime/config.yml"), "ConfigPlaytime: {a: 1}\nmysql: {b: 2}\nplaytime: {c: 3}\n"
                    + "Eve: {days: 1, hours: 2, minutes: 3}\nFinn: {hours: 1}\n");
            // Eve already has 60 seconds stored, so the migration must add to it: 86400 + 7200 +
            // 180 + 60 = 93840.
            sql(SEED, t.uuid("Eve"), 60);
            t.run("playtime migrate");
            assertTrue(t.since().contains("Beginning the migration.\n[Playtime] Migrating the play time of 2 players."), t.since());
            // The playtime > 60 clause makes awaitSql wait for the migrated time instead of
            // returning the seed at once.
            assertEquals(93840, awaitSql(TOTAL + " AND playtime > 60", t.uuid("Eve")));
            assertEquals(3600, awaitSql(TOTAL, t.uuid("Finn")));
        }
    }

    @Test
    void timersSaveAndGrant() throws Exception {
        // Both timers are set to 1, so the grant and the save come without any command.
        try (TestServer t = new TestServer(DATA + "config.yml", "rewards:\n  check-time: 1\nstorage:\n  save-time: 1\n")) {
            sql(SEED, t.uuid("Alice"), 3600);
            // Alice's seeded hour earns the diamond from the check timer alone.
            t.run("join Alice", "join Bob").await("[Alice] [Playtime] You received a diamond.");
            // Bob never quits, so his row can only come from the save timer.
            assertTrue(awaitSql(TOTAL, t.uuid("Bob")) >= 0);
        }
    }

    @Test
    void clicksInThePluginsChestsAreCancelled() throws Exception {
        try (TestServer t = new TestServer()) {
            t.run("join Alice", "join Bob", "as Alice playtime rewards");
            t.until("view Alice", "Playtime rewards");
            // Only Alice has a plug-in chest open, so only her click is cancelled.
            assertTrue(t.run("click Alice 0").since().contains("Click on slot 0 cancelled"));
            assertTrue(t.run("click Bob 0").since().contains("Click on slot 0 allowed"));
        }
    }

    /**
     * A reload disables and re-enables the plug-in while Alice stays online.
     */
    @Test
    void reloadKeepsSessions() throws Exception {
        try (TestServer t = new TestServer()) {
            sql(SEED, t.uuid("Alice"), 7200);
            t.run("join Alice");
            t.until("as Alice playtime", "You have played for 2 hours");
            // Waiting 1.1 seconds gives the session at least one whole second before the reload.
            t.run("wait 1.1", "reload");
            // The session survives the reload: it still counts the second from before it, and the
            // total adds that second to the seeded 7200.
            t.until("as Alice playtime current", "you have played for 0 hours, 0 minutes and 1 seconds");
            t.until("as Alice playtime", "You have played for 2 hours, 0 minutes and 1 seconds");
        }
    }
}
