/*
 * Wires the /playtime command: CommandManager becomes its executor, and each subcommand handler is
 * registered with CommandManager under a one-element alias list.
 */
package com.github.rallenia.util;

import com.github.rallenia.Main;
import com.github.rallenia.commands.CheckRewardCMD;
import com.github.rallenia.commands.CurrentCMD;
import com.github.rallenia.commands.GrantRewardCMD;
import com.github.rallenia.commands.HelpCMD;
import com.github.rallenia.commands.MigrateCMD;
import com.github.rallenia.commands.ReloadCMD;
import com.github.rallenia.commands.RewardsCMD;
import com.github.rallenia.commands.SaveCMD;
import com.github.rallenia.commands.TopCMD;
import com.github.rallenia.commands.util.CommandManager;

import java.util.Arrays;

public class RegisterCommands {

    public static void registerCommands(){
        // Main.plugin must be set and the command declared in the plugin description; otherwise
        // getCommand returns null and this line throws.
        Main.plugin.getCommand("playtime").setExecutor(new CommandManager());

        CommandManager.addComand(Arrays.asList("check"), new CheckRewardCMD());
        CommandManager.addComand(Arrays.asList("current"), new CurrentCMD());
        CommandManager.addComand(Arrays.asList("grant"), new GrantRewardCMD());
        CommandManager.addComand(Arrays.asList("help"), new HelpCMD());
        CommandManager.addComand(Arrays.asList("reload"), new ReloadCMD());
        CommandManager.addComand(Arrays.asList("rewards"), new RewardsCMD());
        CommandManager.addComand(Arrays.asList("save"), new SaveCMD());
        CommandManager.addComand(Arrays.asList("top"), new TopCMD());
        CommandManager.addComand(Arrays.asList("migrate"), new MigrateCMD());

    }

}
