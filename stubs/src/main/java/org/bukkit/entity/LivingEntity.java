// Stand-in for the Bukkit API: a living entity (an interface in Bukkit), with its no-damage ticks.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.projectiles.ProjectileSource;

public class LivingEntity extends Entity implements ProjectileSource {
    private int noDamageTicks;

    public LivingEntity(EntityType type, UUID uniqueId) { super(type, uniqueId); }

    public int getNoDamageTicks() { return noDamageTicks; }
    public void setNoDamageTicks(int ticks) { this.noDamageTicks = ticks; }
    public int getMaximumNoDamageTicks() { return 20; }
}
