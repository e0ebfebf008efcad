/*
 * Turns player events into sounds configured in Sounds. Each handler checks its constant's enable
 * flag, then plays that constant's sound, volume and pitch. Join, leave and chat sounds are played
 * at every online player's position through the world, so nearby players hear them too. The other
 * handlers play to a single player. Chat and respawn sounds are scheduled as tasks owned by the
 * plugin instance passed to the constructor.
 */
package com.callero.moresounds;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerListener implements Listener {

    /**
     * Plugin instance, used only as the owner of the tasks scheduled in the chat and respawn
     * handlers.
     */
    private Main main;

    public PlayerListener(Main main) {
        this.main = main;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // Runs on each join and plays at every online player's position using World.playSound,
        // which players in range also hear, so players standing close together hear it once for
        // each nearby location.
        if (Sounds.JOIN.isEnable()) {
            for (Player online : Bukkit.getOnlinePlayers()) {
                online.getWorld().playSound(online.getLocation(), Sounds.JOIN.getSound().getSound(), Sounds.JOIN.getVolume(), Sounds.JOIN.getPitch());
            }
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        if (Sounds.LEAVE.isEnable()) {
            // Same broadcast pattern as on join, using the LEAVE settings.
            for (Player online : Bukkit.getOnlinePlayers()) {
                online.getWorld().playSound(online.getLocation(), Sounds.LEAVE.getSound().getSound(), Sounds.LEAVE.getVolume(), Sounds.LEAVE.getPitch());
            }
        }
    }

    @EventHandler
    public void onPlayerChangedWorld(PlayerChangedWorldEvent e) {
        // This event fires after the switch, so the location is already in the new world; only the
        // switching player hears the sound.
        Player p = e.getPlayer();
        if (Sounds.CHANGED_WORLD.isEnable()) {
            p.playSound(p.getLocation(), Sounds.CHANGED_WORLD.getSound().getSound(), Sounds.CHANGED_WORLD.getVolume(), Sounds.CHANGED_WORLD.getPitch());
        }
    }

    @EventHandler
    public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
        if (Sounds.CHAT.isEnable()) {
            // Every chat message from any player makes a sound for all online players. Chat comes on
            // its own thread, so the sounds wait for the server's thread at its next tick.
            Bukkit.getScheduler().runTask(this.main, () -> {
                for (Player online : Bukkit.getOnlinePlayers()) {
                    online.getWorld().playSound(online.getLocation(), Sounds.CHAT.getSound().getSound(), Sounds.CHAT.getVolume(), Sounds.CHAT.getPitch());
                }
            });
        }
    }

    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e) {
        // Played only to the sender, for any slash command text, whether or not such a command
        // exists.
        Player p = e.getPlayer();
        if (Sounds.COMMAND.isEnable()) {
            p.playSound(p.getLocation(), Sounds.COMMAND.getSound().getSound(), Sounds.COMMAND.getVolume(), Sounds.COMMAND.getPitch());
        }
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
        // Only two kinds of damager make a sound: a player hitting directly, and an arrow whose
        // shooter is a player. Any other damager falls through silently.
        Entity dmg = e.getDamager();

        if (dmg.getType() == EntityType.PLAYER) {
            Player p = (Player) dmg;
            Entity entity = e.getEntity();

            // Non-living targets make no sound.
            if (!(entity instanceof LivingEntity))
                return;

            // With a maximum of 20 no-damage ticks the cut-off below is 10, so a victim with 15
            // ticks left is skipped and one with 10 or fewer makes the sound.
            LivingEntity victim = (LivingEntity) entity;

            // Skip hits that land while the victim is still in its invulnerability window
            if (victim.getNoDamageTicks() > ((float) victim.getMaximumNoDamageTicks() / 2F))
                return;

            ItemStack itemInHand = p.getItemInHand();

            // Only these five sword materials choose HIT_SWORD; any other item, including an empty
            // hand, chooses HIT. In both cases only the attacker hears it.
            if (itemInHand.getType() == Material.DIAMOND_SWORD || itemInHand.getType() == Material.GOLD_SWORD
                    || itemInHand.getType() == Material.IRON_SWORD || itemInHand.getType() == Material.STONE_SWORD
                    || itemInHand.getType() == Material.WOOD_SWORD) {
                if (Sounds.HIT_SWORD.isEnable()) {
                    p.playSound(p.getLocation(), Sounds.HIT_SWORD.getSound().getSound(), Sounds.HIT_SWORD.getVolume(), Sounds.HIT_SWORD.getPitch());
                }
            } else {
                if (Sounds.HIT.isEnable()) {
                    p.playSound(p.getLocation(), Sounds.HIT.getSound().getSound(), Sounds.HIT.getVolume(), Sounds.HIT.getPitch());
                }
            }
        } else if (dmg.getType() == EntityType.ARROW) {
            if (Sounds.HIT_ARROW.isEnable()) {
                Arrow arrow = (Arrow) dmg;
                // A shooter that is not a living entity yields null and ends the handler here, as
                // does an arrow fired by a mob.
                LivingEntity shooter = arrow.getShooter() instanceof LivingEntity ? (LivingEntity) arrow.getShooter() : null;

                if (shooter == null || shooter.getType() != EntityType.PLAYER) return;
                Player p = (Player) shooter;

                // Played to the shooter at the shooter's own position, not at the point where the
                // arrow hit.
                p.playSound(p.getLocation(), Sounds.HIT_ARROW.getSound().getSound(), Sounds.HIT_ARROW.getVolume(), Sounds.HIT_ARROW.getPitch());
            }
        }
    }

    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent e) {
        Player p = e.getPlayer();
        // Only spectator and command teleports make a sound, so ender pearls, portals and plugin
        // teleports stay silent. The location is read when the event fires, before the player is
        // moved.
        if ((e.getCause() == PlayerTeleportEvent.TeleportCause.SPECTATE || e.getCause() == PlayerTeleportEvent.TeleportCause.COMMAND)
                && Sounds.TELEPORT.isEnable()) {
            p.playSound(p.getLocation(), Sounds.TELEPORT.getSound().getSound(), Sounds.TELEPORT.getVolume(), Sounds.TELEPORT.getPitch());
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        // Heard only by the dying player, at the spot where they died.
        Player p = e.getEntity();
        if (Sounds.DEATH.isEnable()) {
            p.playSound(p.getLocation(), Sounds.DEATH.getSound().getSound(), Sounds.DEATH.getVolume(), Sounds.DEATH.getPitch());
        }
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent e) {
        Player p = e.getPlayer();
        if (Sounds.RESPAWN.isEnable()) {
            // Delayed 20 ticks (one second at the full tick rate), so the location is read after
            // the player has been placed at the respawn point. The task keeps its own reference to
            // the player.
            new BukkitRunnable() {
                public void run() {
                    p.playSound(p.getLocation(), Sounds.RESPAWN.getSound().getSound(), Sounds.RESPAWN.getVolume(), Sounds.RESPAWN.getPitch());
                }
            }.runTaskLater(this.main, 20L);
        }
    }

    @EventHandler
    public void onPlayerItemHeld(PlayerItemHeldEvent e) {
        // Fires on every slot change, whether by scroll wheel or number key; only that player
        // hears it.
        Player p = e.getPlayer();
        if (Sounds.HOTBAR_SCROLL.isEnable()) {
            p.playSound(p.getLocation(), Sounds.HOTBAR_SCROLL.getSound().getSound(), Sounds.HOTBAR_SCROLL.getVolume(), Sounds.HOTBAR_SCROLL.getPitch());
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // Only the clicking player hears it. INVENTORY_CLICK starts disabled, so this plays
        // nothing unless the flag is turned on.
        Player p = (Player) e.getWhoClicked();
        if (Sounds.INVENTORY_CLICK.isEnable()) {
            p.playSound(p.getLocation(), Sounds.INVENTORY_CLICK.getSound().getSound(), Sounds.INVENTORY_CLICK.getVolume(), Sounds.INVENTORY_CLICK.getPitch());
        }
    }
}
