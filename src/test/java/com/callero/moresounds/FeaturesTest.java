/*
 * Runs the built plugin on a test server, one test per feature. Each test joins players, types
 * commands, chats, edits the plugin's YAML files and restarts or reloads, then checks what each
 * player heard and was told and what the files hold. Sounds are compared by the names this server,
 * which reports MC 1.8.8, gives them, so the config name BLOCK_NOTE_BLOCK_PLING is heard as
 * NOTE_PLING. Chat and respawn sounds come only after scheduler ticks, so tests tick before they
 * check them.
 */
package com.callero.moresounds;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Test;

import com.callero.moresounds.version.SpigotSound;

import standin.Start;

/** One test for each feature of the plugin. */
class FeaturesTest extends PluginTest {
    /**
     * The message prefix as sent. messages.yml holds "&8[&d&lMoreSounds&8]", and the plugin turns
     * & into § and adds a space; the messages test shows "&6[Sounds]" arriving as "§6[Sounds] ".
     */
    static final String PREFIX = "§8[§d§lMoreSounds§8] ";

    @Test
    void enableWritesTheFilesRegistersOnlinePlayersAndGreets() throws Exception {
        // A second server under "other" starts without the plugin, so Alice is online before it is
        // enabled and enabling has to register her.
        Start bare = new Start(new File(folder, "other"));
        bare.handle("join Alice");
        PluginManager plugins = bare.getServer().getPluginManager();
        plugins.enablePlugin(plugins.loadPlugin(BUILD));

        File data = new File(folder, "other/plugins/MoreSounds");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(data, "config.yml"));
        assertEquals(SoundType.values().length, config.getConfigurationSection("Sound").getKeys(false).size());
        assertEquals("BLOCK_NOTE_BLOCK_PLING", config.getString("Sound.JOIN.Name"));
        assertFalse(config.getBoolean("Sound.INVENTORY_CLICK.Enable"));
        YamlConfiguration messages = YamlConfiguration.loadConfiguration(new File(data, "messages.yml"));
        assertEquals("&8[&d&lMoreSounds&8]", messages.getString("Messages.PREFIX"));
        assertEquals(Message.values().length, messages.getConfigurationSection("Messages").getKeys(false).size());
        assertTrue(new File(data, "sounds.yml").isFile());
        Player alice = bare.player("Alice");
        YamlConfiguration database = YamlConfiguration.loadConfiguration(new File(data, "database.yml"));
        // database.yml maps each registered player's UUID to whether their sounds are on, and a
        // newcomer starts at true.
        assertTrue(database.getBoolean(alice.getUniqueId().toString()));

        bare.handle("chat Alice hi");
        bare.getServer().getScheduler().tick();
        // Only the chat sound is heard: Alice joined before the plugin was enabled, so no join
        // sound was played to her.
        assertEquals(singletonList("ITEM_PICKUP"), sounds(alice));
        bare.handle("cmd Alice sounds");
        assertEquals(PREFIX + "§8- §bAvailable commands", alice.told.get(0));
        assertTrue(bare.getServer().getConsoleSender().told.contains("§6MoreSounds v1.0 §c[1.8-1.15] §6is loading... "));
    }

    @Test
    void editedSoundSettingsPlayAfterTheNextStartAndUnknownTypesGo() throws Exception {
        // An unknown type FOO, a misspelled LEAVE name and a removed COMMAND name test how the
        // start copes with bad entries; a null value removes its path.
        edit("config.yml", "Sound.JOIN.Name", "ENTITY_CHICKEN_EGG", "Sound.JOIN.Pitch", 1.5, "Sound.JOIN.Volume", 0.25,
                "Sound.CHAT.Enable", false, "Sound.FOO.Name", "ENTITY_CHICKEN_EGG",
                "Sound.LEAVE.Name", "BLOCK_NOTE_BASS_DRUMM", "Sound.COMMAND.Name", null);
        restart();
        Player alice = join("Alice");
        chat("Alice");
        // A misspelled or missing Name keeps the type's sound and the rest of the start.
        server.handle("cmd Alice help");

        // Join plays the edited sound as "SOUND volume pitch", here CHICKEN_EGG_POP 0.25 1.5. Chat
        // is disabled and plays nothing, and help plays the command type's ITEM_PICKUP at 1.0
        // volume and pitch.
        assertEquals(asList("CHICKEN_EGG_POP 0.25 1.5", "ITEM_PICKUP 1.0 1.0"), alice.heard);
        // The start drops the unknown type from config.yml but keeps edited values.
        assertNull(file("config.yml").getString("Sound.FOO"));
        assertEquals(1.5, file("config.yml").getDouble("Sound.JOIN.Pitch"));
    }

    @Test
    void editedMessagesAreWhatTheCommandSends() throws Exception {
        edit("messages.yml", "Messages.AVAILABLE_COMMANDS", "&aHere you go", "Messages.PREFIX", "&6[Sounds]");
        restart();
        Player bob = join("Bob");
        server.handle("cmd Bob sounds");

        // Both edited keys are read at start: "&6[Sounds]" becomes "§6[Sounds] " ahead of the new
        // text.
        assertEquals("§6[Sounds] §aHere you go", bob.told.get(0));
    }

    @Test
    void helpShowsTheReloadLineToOperators() {
        Player alice = join("Alice");
        server.handle("op Alice");
        server.handle("cmd Alice moresounds");

        // Typing moresounds reaches the same command as sounds, and operator status adds the
        // reload line.
        assertEquals(asList(PREFIX + "§8- §bAvailable commands", "§8- /§csounds toggle", "§8- /§csounds reload"), alice.told);
    }

    @Test
    void toggleTurnsSoundsOffAndOnAndHoldsAfterARestart() throws Exception {
        Player alice = join("Alice");
        server.handle("cmd Alice sounds toggle");
        assertEquals(PREFIX + "§cYou have disabled your sounds.", alice.told.get(0));
        restart();
        alice = join("Alice");
        chat("Alice");
        // Death plays a sound to a player whose sounds are on, so silence here shows that the
        // toggle survived the restart.
        server.handle("die Alice");
        assertEquals(emptyList(), alice.heard);
        assertFalse(file("database.yml").getBoolean(alice.getUniqueId().toString()));

        // The label typed in capitals still reaches the command.
        server.handle("cmd Alice SOUNDS toggle");
        assertEquals(PREFIX + "§aYou have enabled your sounds.", alice.told.get(0));
        assertTrue(file("database.yml").getBoolean(alice.getUniqueId().toString()));
        chat("Alice");
        assertEquals(singletonList("ITEM_PICKUP"), sounds(alice));
    }

    @Test
    void reloadRereadsEveryFileForOperators() throws Exception {
        Player alice = join("Alice");
        server.handle("op Alice");
        edit("config.yml", "Sound.CHAT.Name", "ENTITY_CAT_AMBIENT");
        edit("messages.yml", "Messages.PREFIX", "&6[Sounds]");
        // Reload rereads both files before it replies, so its own reply already carries the new
        // prefix.
        server.handle("cmd Alice sounds reload");
        assertEquals(singletonList("§6[Sounds] §aThe plugin has been successfully reloaded!"), alice.told);

        alice.heard.clear();
        chat("Alice");
        assertEquals(singletonList("CAT_MEOW"), sounds(alice));
    }

    @Test
    void mistakesGetTheUnknownCommandReplyOrTheConsoleRefusal() {
        Player alice = join("Alice");
        server.handle("cmd Alice sounds foo");
        // The plugin sends its unknown-command line, then its false return makes the server send
        // the usage with the label as typed.
        assertEquals(asList(PREFIX + "§cUnknown command! Use §8/§asounds §cfor more help.", "/sounds [toggle|reload]"), alice.told);

        // The console already holds the start's lines, so it is cleared before the check.
        server.getServer().getConsoleSender().told.clear();
        server.handle("moresounds toggle");
        assertEquals(asList("§cYou can't use this command from console!", "/moresounds [toggle|reload]"), server.getServer().getConsoleSender().told);
    }

    @Test
    void joinPlaysToEveryoneAndRegistersTheNewPlayer() throws Exception {
        Player alice = join("Alice");
        Player bob = join("Bob");
        // The join sound plays to everyone online, the joiner included, so Alice hears her own
        // join and Bob's.
        assertEquals(asList("NOTE_PLING 1.0 1.0", "NOTE_PLING 1.0 1.0"), alice.heard);
        assertEquals(singletonList("NOTE_PLING 1.0 1.0"), bob.heard);
        assertTrue(file("database.yml").getBoolean(bob.getUniqueId().toString()));

        // Registration doesn't hang on the join sound.
        edit("config.yml", "Sound.JOIN.Enable", false);
        restart();
        alice = join("Alice");
        Player carol = join("Carol");
        chat("Carol");
        assertEquals(singletonList("ITEM_PICKUP"), sounds(alice));
        assertEquals(singletonList("ITEM_PICKUP"), sounds(carol));
        assertTrue(file("database.yml").getBoolean(carol.getUniqueId().toString()));
        server.handle("cmd Carol sounds toggle");
        // Carol was registered with sounds on even without a join sound, since her first toggle
        // turns them off.
        assertEquals(PREFIX + "§cYou have disabled your sounds.", carol.told.get(0));
    }

    @Test
    void leaveAndChatPlayToEveryoneAndTheQuittingPlayerIsDropped() throws Exception {
        Player alice = join("Alice");
        Player bob = join("Bob");
        alice.heard.clear();
        bob.heard.clear();
        server.handle("chat Bob hi");
        // Chat, on a thread of its own on a server, plays nothing itself; the sounds wait for the next tick.
        assertEquals(emptyList(), alice.heard);
        server.getServer().getScheduler().tick();
        server.handle("quit Bob");
        chat("Alice");

        // Bob hears his own leave sound as he quits, but not Alice's later chat.
        assertEquals(asList("ITEM_PICKUP", "NOTE_BASS_DRUM", "ITEM_PICKUP"), sounds(alice));
        assertEquals(asList("ITEM_PICKUP", "NOTE_BASS_DRUM"), sounds(bob));
    }

    @Test
    void aPlayerHearsTheirOwnSounds() throws Exception {
        Player alice = join("Alice");
        Player bob = join("Bob");
        alice.heard.clear();
        // Each line is one action by Alice; the click plays nothing because INVENTORY_CLICK is
        // disabled by default.
        for (String line : asList("world Alice nether", "cmd Alice help", "teleport Alice COMMAND", "die Alice", "respawn Alice",
                "held Alice 2", "place Alice STONE", "craft Alice", "click Alice"))
            server.handle(line);
        for (int tick = 0; tick < 10; tick++)
            server.getServer().getScheduler().tick();

        // The respawn sound BAT_TAKEOFF comes last because it waits ten ticks; the other seven
        // sounds follow the order of the actions.
        assertEquals(asList("ENDERMAN_TELEPORT", "ITEM_PICKUP", "VILLAGER_YES", "WITHER_SPAWN", "NOTE_STICKS", "IRONGOLEM_HIT", "LEVEL_UP", "BAT_TAKEOFF"), sounds(alice));
        assertEquals(singletonList("NOTE_PLING"), sounds(bob));

        edit("config.yml", "Sound.INVENTORY_CLICK.Enable", true);
        restart();
        alice = join("Alice");
        server.handle("click Alice");
        // NOTE_PLING is the join, and with INVENTORY_CLICK enabled the click plays WOOD_CLICK.
        assertEquals(asList("NOTE_PLING", "WOOD_CLICK"), sounds(alice));
    }

    @Test
    void hitsPlayToTheAttacker() {
        Player alice = join("Alice");
        alice.heard.clear();
        server.handle("hit Alice GOLD_SWORD");
        server.handle("shoot Alice");

        assertEquals(asList("ZOMBIE_METAL", "ORB_PICKUP"), sounds(alice));
    }

    @Test
    void blockBreakPlaysByBlockAndTool() {
        Player alice = join("Alice");
        alice.heard.clear();
        // Melon counts as a harvest and plays CAT_MEOW with any tool. On stone, a pickaxe plays
        // EXPLODE, an axe WOLF_BARK and a bare hand VILLAGER_DEATH.
        server.handle("break Alice MELON_BLOCK AIR");
        server.handle("break Alice STONE IRON_PICKAXE");
        server.handle("break Alice STONE WOOD_AXE");
        server.handle("break Alice STONE AIR");

        assertEquals(asList("CAT_MEOW", "EXPLODE", "WOLF_BARK", "VILLAGER_DEATH"), sounds(alice));
    }

    @Test
    void soundNamesPlayTheServersSoundOfOneOfTheirNames() {
        Player alice = join("Alice");

        assertEquals(singletonList("NOTE_PLING"), sounds(alice));
        assertEquals(Sound.CHICKEN_EGG_POP, SpigotSound.ENTITY_CHICKEN_EGG.getSound());
        // A sound this server lacks gives null, which Player.playSound skips.
        assertNull(SpigotSound.AMBIENT_UNDERWATER_ENTER.getSound());
    }

    @Test
    void afterAReloadEachEventPlaysOnce() throws Exception {
        Player alice = join("Alice");
        server.handle("op Alice");
        // Two reloads must not register the listeners again, or one chat would play more than
        // once.
        server.handle("cmd Alice sounds reload");
        server.handle("cmd Alice sounds reload");
        alice.heard.clear();
        chat("Alice");

        assertEquals(singletonList("ITEM_PICKUP"), sounds(alice));
    }

    @Test
    void metricsStartsWithItsOwnConfigAndStaysOff() {
        YamlConfiguration bStats = YamlConfiguration.loadConfiguration(new File(folder, "plugins/bStats/config.yml"));

        assertNotNull(bStats.getString("serverUuid"));
        // The default true makes a missing enabled key fail the check, so the file must hold
        // false.
        assertFalse(bStats.getBoolean("enabled", true));
    }
}
