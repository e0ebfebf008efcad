// Stand-in for the Bukkit API: an arrow (an interface in Bukkit).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.projectiles.ProjectileSource;

public class Arrow extends Entity {
    private final ProjectileSource shooter;

    public Arrow(ProjectileSource shooter) {
        super(EntityType.ARROW, UUID.randomUUID());
        this.shooter = shooter;
    }

    public ProjectileSource getShooter() { return shooter; }
}
