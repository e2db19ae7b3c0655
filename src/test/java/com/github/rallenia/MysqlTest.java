package com.github.rallenia;

import static com.github.rallenia.TestServer.DATA;

import org.junit.jupiter.api.Test;

/**
 * MySQL mode against the MariaDB that .ci/run (or .ci/mariadb) starts on this machine.
 */
class MysqlTest {

    @Test
    void quitSavesATotalThatPlaytimeReadsBack() throws Exception {
        String config = "mysql:\n  mysql_enabled: true\n  host: 127.0.0.1\n  port: 3306\n"
                + "  database: playtime_test\n  user: playtime_test\n  password: playtime_test\n";
        // A new name each run, since the database outlives the test.
        String name = "M" + System.currentTimeMillis();
        try (TestServer t = new TestServer(DATA + "config.yml", config)) {
            t.run("join " + name, "wait 1.1", "quit " + name);
            t.until("playtime " + name, name + " has played for 0 hours, 0 minutes and 1 seconds.");
        }
    }
}
