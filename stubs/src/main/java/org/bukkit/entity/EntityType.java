// Stand-in for the Bukkit API: the kinds of entity that the plugin and the start use.
package org.bukkit.entity;

public enum EntityType { PLAYER, ARROW, ZOMBIE, SKELETON }
