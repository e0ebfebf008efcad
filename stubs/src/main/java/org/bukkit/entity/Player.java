// Stand-in for the Bukkit API: a player (an interface in Bukkit). What it hears and is told is printed,
// without colour codes, and kept for the tests.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity implements CommandSender {
    /** Each sound heard as "SOUND volume pitch". */
    public final List<String> heard = new ArrayList<>();
    public final List<String> told = new ArrayList<>();
    private final String name;
    private World world = new World("world");
    private ItemStack itemInHand = new ItemStack(Material.AIR);
    private boolean op;

    /** The UUID is made from the name as an offline-mode server makes it. */
    public Player(String name) {
        super(EntityType.PLAYER, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
    }

    public String getName() { return name; }
    public Location getLocation() { return new Location(); }
    public World getWorld() { return world; }
    public void setWorld(World world) { this.world = world; }
    public ItemStack getItemInHand() { return itemInHand; }
    public void setItemInHand(ItemStack item) { this.itemInHand = item; }

    @Override
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    /** As for a permission that no plugin declares: operators only. */
    @Override
    public boolean hasPermission(String permission) { return op; }

    @Override
    public void sendMessage(String message) {
        told.add(message);
        System.out.println("[to " + name + "] " + message.replaceAll("§.", ""));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        if (sound == null)
            return;
        heard.add(sound + " " + volume + " " + pitch);
        System.out.println(name + " hears " + sound + " (volume " + volume + ", pitch " + pitch + ")");
    }
}
