/*
 * Plays configured sounds on player events. Most handlers check the SoundType's enabled flag and
 * the player's stored preference in the database, then play the sound to that player alone at
 * their location with the type's volume and pitch. Join, leave and chat instead play to every
 * player in the players list, which holds online players whose preference is on. The list is kept
 * in step by join, quit, the toggle command and Main's startup loop. SoundType values are read at
 * play time, so values loaded by a reload apply to the next event.
 */
package com.callero.moresounds;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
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

public final class SoundListener implements Listener {
    private Main main;
    /**
     * Online players whose sounds are on. The list is shared by reference through getPlayers with
     * MoreSoundsCommand and Main, which add to it and remove from it directly.
     */
    private List<Player> players;

    public SoundListener(Main main) {
        this.main = main;
        this.players = new ArrayList<>();
    }

    public final List<Player> getPlayers() { return players; }

    @EventHandler
    public final void onPlayerJoin(PlayerJoinEvent event) {
        final Player p = event.getPlayer();

        // A first-time player gets true stored and saved at once, so new players hear sounds by
        // default; a stored false keeps them out of the list.
        if (main.getDatabase().getString(p.getUniqueId().toString()) == null) {
            main.getDatabase().set(p.getUniqueId().toString(), true);
            main.getDatabase().save();
            players.add(p);
        } else {
            if (main.getDatabase().getBoolean(p.getUniqueId().toString()))
                players.add(p);
        }

        // The joining player is added before this loop, so they also hear the join sound if their
        // sounds are on.
        if(SoundType.JOIN.isEnabled())
            players.forEach(online -> online.playSound(online.getLocation(), SoundType.JOIN.getSound().getSound(), SoundType.JOIN.getVolume(), SoundType.JOIN.getPitch()));
    }

    @EventHandler
    public final void onPlayerQuit(PlayerQuitEvent event) {
        Player p = event.getPlayer();

        // The sound is played before the player is removed, so a listed player who is leaving is
        // included in the broadcast.
        if(SoundType.LEAVE.isEnabled())
            players.forEach(online ->
                    online.playSound(online.getLocation(), SoundType.LEAVE.getSound().getSound(), SoundType.LEAVE.getVolume(), SoundType.LEAVE.getPitch()));

        if(players.contains(p))
            players.remove(p);
    }

    @EventHandler
    public final void onPlayerChangedWorld(PlayerChangedWorldEvent event) {
        Player p = event.getPlayer();

        // Per-player handlers read the database flag rather than the list. getBoolean gives false
        // for a UUID with no entry, so such a player hears nothing.
        if(SoundType.CHANGED_WORLD.isEnabled())
            if (main.getDatabase().getBoolean(p.getUniqueId().toString()))
                p.playSound(p.getLocation(), SoundType.CHANGED_WORLD.getSound().getSound(), SoundType.CHANGED_WORLD.getVolume(), SoundType.CHANGED_WORLD.getPitch());
    }

    @EventHandler
    public final void onAsyncPlayerChat(AsyncPlayerChatEvent event) {
        // Every chat message plays the sound to all listed players, not just the sender. Chat comes on
        // its own thread, so the sounds wait for the server's thread at its next tick.
        if(SoundType.CHAT.isEnabled())
            main.getServer().getScheduler().runTask(main, () ->
                    players.forEach(online -> online.playSound(online.getLocation(), SoundType.CHAT.getSound().getSound(), SoundType.CHAT.getVolume(), SoundType.CHAT.getPitch())));
    }

    @EventHandler
    public final void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        Player p = event.getPlayer();

        if(SoundType.COMMAND.isEnabled())
            if (main.getDatabase().getBoolean(p.getUniqueId().toString()))
                p.playSound(p.getLocation(), SoundType.COMMAND.getSound().getSound(), SoundType.COMMAND.getVolume(), SoundType.COMMAND.getPitch());
    }

    @EventHandler
    public final void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Only two cases are handled, melee by a player and a hit by an arrow; any other damager,
        // such as a mob, plays nothing.
        final Entity dmg = event.getDamager();

        if(dmg.getType() == EntityType.PLAYER) {
            if (main.getDatabase().getBoolean(dmg.getUniqueId().toString())) {
                final Player p = (Player) dmg;

                if(!(event.getEntity() instanceof LivingEntity)) return;
                final LivingEntity victim = (LivingEntity) event.getEntity();
                // Hits during the first half of the victim's no-damage window play nothing.
                // Example: with a maximum of 20 ticks, a remaining 15 is above 10 and returns,
                // while 10 or fewer goes on to play.
                if(victim.getNoDamageTicks() > (float)victim.getMaximumNoDamageTicks() / 2.0F)
                    return;

                final Material mat = p.getItemInHand().getType();

                // Any sword selects HIT_SWORD, and every other held item selects HIT. If the
                // selected type is disabled nothing plays, and there is no fallback to the other
                // type.
                if (mat == Material.DIAMOND_SWORD || mat == Material.GOLD_SWORD || mat == Material.IRON_SWORD || mat == Material.STONE_SWORD || mat == Material.WOOD_SWORD) {
                    if(SoundType.HIT_SWORD.isEnabled())
                        p.playSound(p.getLocation(), SoundType.HIT_SWORD.getSound().getSound(), SoundType.HIT_SWORD.getVolume(), SoundType.HIT_SWORD.getPitch());
                } else
                    if(SoundType.HIT.isEnabled())
                        p.playSound(p.getLocation(), SoundType.HIT.getSound().getSound(), SoundType.HIT.getVolume(), SoundType.HIT.getPitch());
            }
        } else {
            if(dmg.getType() == EntityType.ARROW) {
                // The flag is checked before the shooter lookups, because arrows lead to no other
                // sound.
                if (!SoundType.HIT_ARROW.isEnabled()) return;

                Arrow arrow = (Arrow) dmg;

                // arrows from dispensers have a block as shooter
                if(!(arrow.getShooter() instanceof LivingEntity)) return;
                final LivingEntity shooter = (LivingEntity) arrow.getShooter();

                // The sound goes to the shooter, not the target, and only when the shooter is a
                // player whose sounds are on.
                if(shooter.getType() == EntityType.PLAYER) {
                    if (main.getDatabase().getBoolean(shooter.getUniqueId().toString())) {
                        final Player p = (Player) shooter;

                        p.playSound(p.getLocation(), SoundType.HIT_ARROW.getSound().getSound(), SoundType.HIT_ARROW.getVolume(), SoundType.HIT_ARROW.getPitch());
                    }
                }
            }
        }
    }

    @EventHandler
    public final void onPlayerTeleport(PlayerTeleportEvent event) {
        final Player p = event.getPlayer();

        // Only teleports caused by a command or by spectator mode play a sound; every other cause
        // is skipped.
        if(event.getCause() == PlayerTeleportEvent.TeleportCause.SPECTATE || event.getCause() == PlayerTeleportEvent.TeleportCause.COMMAND) {
            if (SoundType.TELEPORT.isEnabled())
                if (main.getDatabase().getBoolean(p.getUniqueId().toString()))
                    p.playSound(p.getLocation(), SoundType.TELEPORT.getSound().getSound(), SoundType.TELEPORT.getVolume(), SoundType.TELEPORT.getPitch());
        }
    }

    @EventHandler
    public final void onPlayerDeath(PlayerDeathEvent event) {
        Player p = event.getEntity();

        if(SoundType.DEATH.isEnabled())
            if (main.getDatabase().getBoolean(p.getUniqueId().toString()))
                p.playSound(p.getLocation(), SoundType.DEATH.getSound().getSound(), SoundType.DEATH.getVolume(), SoundType.DEATH.getPitch());
    }

    @EventHandler
    public final void onPlayerRespawn(PlayerRespawnEvent event) {
        final Player p = event.getPlayer();

        if (SoundType.RESPAWN.isEnabled())
            if (main.getDatabase().getBoolean(p.getUniqueId().toString()))
                new BukkitRunnable() {
                    @Override
                    public final void run() {
                        p.playSound(p.getLocation(), SoundType.RESPAWN.getSound().getSound(), SoundType.RESPAWN.getVolume(), SoundType.RESPAWN.getPitch());
                    }
                }.runTaskLater(main, 10L);
    }

    @EventHandler
    public final void onPlayerItemHeld(PlayerItemHeldEvent event) {
        final Player p = event.getPlayer();

        if (SoundType.HOTBAR_SCROLL.isEnabled())
            if (main.getDatabase().getBoolean(p.getUniqueId().toString()))
                p.playSound(p.getLocation(), SoundType.HOTBAR_SCROLL.getSound().getSound(), SoundType.HOTBAR_SCROLL.getVolume(), SoundType.HOTBAR_SCROLL.getPitch());
    }

    @EventHandler
    public final void onBlockBreak(BlockBreakEvent event) {
        final Player p = event.getPlayer();
        final Block b = event.getBlock();
        ItemStack hand = p.getItemInHand();

        // Only the preference is checked up front; each branch below checks its own type's flag.
        if(main.getDatabase().getBoolean(p.getUniqueId().toString())) {
            // Harvesting takes precedence: a crop, stem, pumpkin or melon block plays
            // PLAYER_HARVESTING and returns. When that type is disabled, the same blocks fall
            // through to the tool checks below.
            if (SoundType.PLAYER_HARVESTING.isEnabled())
                if(b.getType() == Material.CROPS || b.getType() == Material.MELON_STEM || b.getType() == Material.PUMPKIN_STEM || b.getType() == Material.PUMPKIN || b.getType() == Material.MELON_BLOCK || b.getType() == Material.MELON || b.getType() == Material.PUMPKIN) {
                    p.playSound(p.getLocation(), SoundType.PLAYER_HARVESTING.getSound().getSound(), SoundType.PLAYER_HARVESTING.getVolume(), SoundType.PLAYER_HARVESTING.getPitch());
                    return;
                }
            // A pickaxe selects MINING, an axe selects CUTTING and anything else selects
            // PLAYER_BREAK. As with hits, a disabled type plays nothing rather than falling back
            // to another one.
            if (hand != null && (hand.getType() == Material.DIAMOND_PICKAXE || hand.getType() == Material.GOLD_PICKAXE || hand.getType() == Material.IRON_PICKAXE || hand.getType() == Material.STONE_PICKAXE || hand.getType() == Material.WOOD_PICKAXE)) {
                if (SoundType.MINING.isEnabled())
                    p.playSound(p.getLocation(), SoundType.MINING.getSound().getSound(), SoundType.MINING.getVolume(), SoundType.MINING.getPitch());
            } else if (hand.getType() == Material.DIAMOND_AXE || hand.getType() == Material.GOLD_AXE || hand.getType() == Material.IRON_AXE || hand.getType() == Material.STONE_AXE || hand.getType() == Material.WOOD_AXE) {
                if (SoundType.CUTTING.isEnabled())
                    p.playSound(p.getLocation(), SoundType.CUTTING.getSound().getSound(), SoundType.CUTTING.getVolume(), SoundType.CUTTING.getPitch());
            } else {
                if (SoundType.PLAYER_BREAK.isEnabled())
                    p.playSound(p.getLocation(), SoundType.PLAYER_BREAK.getSound().getSound(), SoundType.PLAYER_BREAK.getVolume(), SoundType.PLAYER_BREAK.getPitch());
            }
        }
    }

    @EventHandler
    public final void onBlockPlace(BlockPlaceEvent event) {
        Player p = event.getPlayer();

        if(SoundType.PLAYER_PLACE.isEnabled())
            if(main.getDatabase().getBoolean(p.getUniqueId().toString()))
                p.playSound(p.getLocation(), SoundType.PLAYER_PLACE.getSound().getSound(), SoundType.PLAYER_PLACE.getVolume(), SoundType.PLAYER_PLACE.getPitch());
    }

    @EventHandler
    public final void onCraftItem(CraftItemEvent event) {
        Player p;

        if(SoundType.CRAFT_ITEM.isEnabled())
            if(main.getDatabase().getBoolean((p = (Player) event.getWhoClicked()).getUniqueId().toString()))
                p.playSound(p.getLocation(), SoundType.CRAFT_ITEM.getSound().getSound(), SoundType.CRAFT_ITEM.getVolume(), SoundType.CRAFT_ITEM.getPitch());
    }

    @EventHandler
    public final void onInventoryClick(InventoryClickEvent event) {
        Player p;

        // This type is off by default in SoundType, so nothing plays until the config enables it;
        // after that, every click in any inventory plays it.
        if(SoundType.INVENTORY_CLICK.isEnabled())
            if(main.getDatabase().getBoolean((p = (Player)event.getWhoClicked()).getUniqueId().toString()))
                p.playSound(p.getLocation(), SoundType.INVENTORY_CLICK.getSound().getSound(), SoundType.INVENTORY_CLICK.getVolume(), SoundType.INVENTORY_CLICK.getPitch());

    }
}
