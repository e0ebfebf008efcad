// Stand-in for the Bukkit API: whatever shot a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {}
