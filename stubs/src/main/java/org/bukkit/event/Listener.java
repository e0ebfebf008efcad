// Stand-in for the Bukkit API: a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {}
