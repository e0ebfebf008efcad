// Stand-in for the Bukkit API: a player takes a crafted item, which is a click in an inventory too.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

public class CraftItemEvent extends InventoryClickEvent {
    public CraftItemEvent(Player whoClicked) { super(whoClicked); }
}
