// Stand-in for the Bukkit API: the registered event handlers.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {
    /** Drops every handler that the plugin registered. */
    public static void unregisterAll(Plugin plugin) { Bukkit.getServer().getPluginManager().unregisterEvents(plugin); }
}
