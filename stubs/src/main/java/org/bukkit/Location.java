// Stand-in for the Bukkit API: a place where a sound plays; the stand-in keeps no coordinates.
package org.bukkit;

public final class Location {}
