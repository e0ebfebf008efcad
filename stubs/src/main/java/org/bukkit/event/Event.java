// Stand-in for the Bukkit API: an event that the server hands to the registered listeners.
package org.bukkit.event;

public abstract class Event {}
