// Stand-in for the Bukkit API and a Minecraft server: the server itself (an interface in Bukkit), in
// offline mode, with its console, players, plugins and commands.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.ServerScheduler;

public class Server {
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final List<Player> players = new ArrayList<>();
    private final ServerScheduler scheduler = new ServerScheduler();
    private final PluginManager pluginManager;

    /** A server whose plugins and their data folders lie in folder/plugins. */
    public Server(File folder) {
        pluginManager = new PluginManager(this, new File(folder, "plugins"));
        Bukkit.setServer(this);
    }

    public ConsoleCommandSender getConsoleSender() { return console; }
    public PluginManager getPluginManager() { return pluginManager; }
    public ServerScheduler getScheduler() { return scheduler; }
    /** The live list: the start adds a joining player and removes one who quits. */
    public List<Player> getOnlinePlayers() { return players; }
    public boolean getOnlineMode() { return false; }
    public String getVersion() { return "stand-in (MC: 1.8.8)"; }
    public String getName() { return "Stand-in"; }

    /** Runs a command line, without its slash, as sender typed it. */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }
}
