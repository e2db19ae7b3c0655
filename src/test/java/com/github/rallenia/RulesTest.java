/*
 * Checks the refusals that come before a command runs and the requirements that a reward check
 * enforces, through TestServer console lines.
 */
package com.github.rallenia;

import static com.github.rallenia.TestServer.DATA;
import static com.github.rallenia.TestServer.awaitSql;
import static com.github.rallenia.TestServer.sql;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The rules that the commands rest on: AbstractCommand's checks and the reward requirements.
 */
class RulesTest {

    @Test
    void commandsCheckPermissionArgumentsAndConsole() throws Exception {
        try (TestServer t = new TestServer()) {
            // Bob holds no permissions yet and is no op, so reload is refused.
            t.run("join Bob", "as Bob playtime reload");
            assertTrue(t.since().contains("[Bob] [Playtime] You do not have permission to do that."));
            t.run("as Bob playtime current Bob extra", "as Bob playtime Bob extra");
            // Each command gets one argument too many; split gives three parts when the message
            // appears twice.
            assertTrue(t.since().split("Incorrect usage").length == 3, t.since());
            t.run("playtime top", "playtime rewards");
            assertTrue(t.since().split("Do not execute this from the console").length == 3, t.since());
            // Once granted playtime.*, Bob may run save.
            t.run("perm Bob playtime.*", "as Bob playtime save");
            assertTrue(t.since().contains("[Bob] [Playtime] The play times were saved to the database."));
        }
    }

    @Test
    void checkNeedsPermissionAndSessionWhileGrantDoesNot() throws Exception {
        // badge needs a permission, stay a second of session and ten a total of 10, which Bob's
        // seeded 8 seconds lack.
        String rewards = "rewards:\n"
                + "  badge: {id: 7, name: Badge, total-playtime: 0, session-playtime: -1,"
                + " required-permissions: [playtime.reward.badge], player-messages: ['badge given']}\n"
                + "  stay: {id: 8, name: Stay, total-playtime: 0, session-playtime: 1, player-messages: ['stay given']}\n"
                + "  ten: {id: 9, name: Ten, total-playtime: 10, session-playtime: -1, player-messages: ['ten given']}\n";
        try (TestServer t = new TestServer(DATA + "rewards.yml", rewards)) {
            sql(JobsTest.SEED, t.uuid("Bob"), 8);
            // Bob and Cleo have only just joined, so neither has a second of session when check
            // and grant run.
            t.run("join Bob", "join Cleo", "playtime check Bob all", "playtime grant Cleo all", "wait 1.1");
            assertFalse(t.output().contains("[Bob] badge given") || t.output().contains("[Bob] stay given"), t.output());
            // Grant skips the requirements that kept Bob's rewards back.
            assertTrue(t.output().contains("[Cleo] badge given") && t.output().contains("[Cleo] stay given"), t.output());
            // The saved total holds the session, which the check must not count twice: 8 + 1 < 10.
            t.run("playtime save");
            awaitSql(JobsTest.TOTAL + " AND playtime = 9", t.uuid("Bob"));
            // With the permission and more than a second of session, the check now gives Bob badge
            // and stay.
            t.run("perm Bob playtime.reward.badge", "playtime check Bob all");
            t.await("[Bob] badge given");
            t.await("[Bob] stay given");
            assertFalse(t.run("wait 0.5").output().contains("[Bob] ten given"), t.output());
        }
    }
}
