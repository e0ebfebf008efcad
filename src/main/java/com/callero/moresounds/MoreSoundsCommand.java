/*
 * Handles /moresounds for players only. With no argument it lists the subcommands. toggle flips
 * the player's stored flag and their entry in the listener's list, and reload disables and then
 * re-enables the plugin. Any other argument, or reload without op or the admin permission, falls
 * through to the unknown-command reply.
 */
package com.callero.moresounds;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class MoreSoundsCommand implements CommandExecutor {
    private Main plugin;
    private Config database;

    /**
     * The database is cached once; a reload is still handled, because onEnable builds a new
     * command with the new database.
     */
    public MoreSoundsCommand(Main main) { this.plugin = main; database = main.getDatabase(); }

    @Override
    public final boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            Bukkit.getServer().getConsoleSender().sendMessage("§cYou can't use this command from console!");
            // A console sender gets the refusal on the server console and a false return.
            return false;
        }

        if(args.length == 0) {
            sender.sendMessage(Message.PREFIX + " " + Message.AVAILABLE_COMMANDS);
            sender.sendMessage("§8- /§csounds toggle");
            if(sender.isOp() || sender.hasPermission("moresounds.admin"))
                sender.sendMessage("§8- /§csounds reload");
            return true;
        }

        Player p = (Player) sender;

        // toggle acts only when the player has a database entry, which join and onEnable create.
        // Without an entry it falls through to the unknown-command reply.
        if(args[0].equalsIgnoreCase("toggle") && database.getString(p.getUniqueId().toString()) != null) {
            if(database.getBoolean(p.getUniqueId().toString())) {
                database.set(p.getUniqueId().toString(), false);
                // The contains checks keep the shared list free of duplicates when the list and
                // the stored flag have drifted apart.
                if(plugin.getSoundListener().getPlayers().contains(p))
                    plugin.getSoundListener().getPlayers().remove(p);
                p.sendMessage(Message.PREFIX + " " + Message.SOUNDS_DISABLED);
            } else {
                database.set(p.getUniqueId().toString(), true);
                if(!plugin.getSoundListener().getPlayers().contains(p))
                    plugin.getSoundListener().getPlayers().add(p);
                p.sendMessage(Message.PREFIX + " " + Message.SOUNDS_ENABLED);
            }
            database.save();
            return true;
        }

        if(args[0].equalsIgnoreCase("reload")) {
            if(sender.isOp() || sender.hasPermission("moresounds.admin")) {
                // Disabling runs onDisable and enabling runs onEnable again, which rereads every
                // file and rebuilds the listener and this command. The confirmation below
                // therefore uses the freshly loaded prefix.
                plugin.getServer().getPluginManager().disablePlugin(plugin);
                plugin.getServer().getPluginManager().enablePlugin(plugin);
                sender.sendMessage(Message.PREFIX + " §aThe plugin has been successfully reloaded!");
                return true;
            }
        }

        sender.sendMessage(Message.PREFIX + " " + Message.UNKNOWN_COMMAND);
        return false;
    }
}
