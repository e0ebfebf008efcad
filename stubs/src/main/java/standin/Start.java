// Stand-in for a Minecraft server: its start. It loads and enables the plugin jars in plugins/ of the
// folder it runs in, then takes one action a line from standard input until "stop" or the end of input
// (see README.md), ticking after each line and every 50 ms while none comes, and disables the plugins at
// the end.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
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
import org.bukkit.plugin.Plugin;

public final class Start {
    private final Server server;

    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        Start start = new Start(new File("."), jars == null ? new File[0] : jars);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; )
                    lines.add(line);
            } catch (Exception ignored) {}
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        for (;;) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line != null && line.trim().equals("stop"))
                break;
            if (line != null && !line.trim().isEmpty())
                start.handle(line);
            // Ticks after every input line as well as after each 50 ms wait with no line, so a
            // burst of lines runs ticks faster than a real server, which aims at a steady 20 ticks
            // a second.
            start.server.getScheduler().tick();
        }
        start.stop();
    }

    /**
     * A server in folder with the given plugins (jars or class folders) loaded and enabled. bStats is
     * switched off first, through its own file, as no metrics server can be reached.
     */
    public Start(File folder, File... plugins) throws Exception {
        server = new Server(folder);
        File bStats = new File(folder, "plugins/bStats/config.yml");
        YamlConfiguration bStatsConfig = YamlConfiguration.loadConfiguration(bStats);
        bStatsConfig.set("enabled", false);
        bStatsConfig.save(bStats);
        for (File plugin : plugins)
            server.getPluginManager().enablePlugin(server.getPluginManager().loadPlugin(plugin));
    }

    public Server getServer() { return server; }

    public void stop() {
        for (Plugin plugin : server.getPluginManager().getPlugins())
            server.getPluginManager().disablePlugin(plugin);
    }

    private Optional<Player> online(String name) {
        return server.getOnlinePlayers().stream().filter(player -> player.getName().equals(name)).findFirst();
    }

    /** The online player of that name. */
    public Player player(String name) {
        return online(name).orElseThrow(() -> new IllegalArgumentException(name + " is not online"));
    }

    private void call(Event event) { server.getPluginManager().callEvent(event); }

    /** One line of input: an action of a player, or else a command typed on the console. */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "op": player(words[1]).setOp(true); break;
                case "join":
                    Player joining = new Player(words[1]);
                    server.getOnlinePlayers().add(joining);
                    call(new PlayerJoinEvent(joining));
                    break;
                case "quit":
                    Player quitting = player(words[1]);
                    call(new PlayerQuitEvent(quitting));
                    server.getOnlinePlayers().remove(quitting);
                    break;
                // Fires the chat event on this loop's thread, while a real server fires a player's
                // chat event off its main thread.
                case "chat": call(new AsyncPlayerChatEvent(player(words[1]))); break;
                case "cmd":
                    // The command is dispatched whatever the handlers did, whereas a real server
                    // skips it when a handler cancels the preprocess event.
                    call(new PlayerCommandPreprocessEvent(player(words[1])));
                    server.dispatchCommand(player(words[1]), line.trim().split(" +", 3)[2]);
                    break;
                case "world":
                    player(words[1]).setWorld(new World(words[2]));
                    call(new PlayerChangedWorldEvent(player(words[1])));
                    break;
                case "teleport": call(new PlayerTeleportEvent(player(words[1]), PlayerTeleportEvent.TeleportCause.valueOf(words[2]))); break;
                case "die": call(new PlayerDeathEvent(player(words[1]))); break;
                case "respawn": call(new PlayerRespawnEvent(player(words[1]))); break;
                case "held": call(new PlayerItemHeldEvent(player(words[1]))); break;
                case "hit":
                    player(words[1]).setItemInHand(new ItemStack(Material.valueOf(words[2])));
                    LivingEntity mob = mob(EntityType.ZOMBIE);
                    mob.setNoDamageTicks(words.length > 3 ? Integer.parseInt(words[3]) : 0);
                    call(new EntityDamageByEntityEvent(player(words[1]), mob));
                    break;
                case "shoot":
                    LivingEntity shooter = online(words[1]).map(player -> (LivingEntity) player).orElse(mob(EntityType.SKELETON));
                    call(new EntityDamageByEntityEvent(new Arrow(shooter), mob(EntityType.ZOMBIE)));
                    break;
                case "break":
                    player(words[1]).setItemInHand(new ItemStack(Material.valueOf(words[3])));
                    call(new BlockBreakEvent(new Block(Material.valueOf(words[2])), player(words[1])));
                    break;
                case "place": call(new BlockPlaceEvent(player(words[1]))); break;
                case "craft": call(new CraftItemEvent(player(words[1]))); break;
                case "click": call(new InventoryClickEvent(player(words[1]))); break;
                default: server.dispatchCommand(server.getConsoleSender(), line);
            }
        } catch (RuntimeException exception) {
            System.out.println("Could not do '" + line.trim() + "': " + exception);
        }
    }

    private static LivingEntity mob(EntityType type) { return new LivingEntity(type, UUID.randomUUID()); }
}
