/*
 * Tests the edge rules beneath the features: how messages.yml is repaired at start, what
 * non-operators get, which teleports play, the ten-tick respawn delay, which hits and shots count
 * and how a block-break sound is chosen.
 */
package com.callero.moresounds;

import static com.callero.moresounds.FeaturesTest.PREFIX;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the features rest on. */
class RulesTest extends PluginTest {
    @Test
    void messagesFileDropsUnknownKeysAndWritesRemovedOnesBack() throws Exception {
        // FOO is unknown and SOUNDS_ENABLED is removed; the restart should drop the first and
        // write the second back with its default.
        edit("messages.yml", "Messages.FOO", "&aBar", "Messages.SOUNDS_ENABLED", null);
        restart();

        assertNull(file("messages.yml").getString("Messages.FOO"));
        assertEquals("&aYou have enabled your sounds.", file("messages.yml").getString("Messages.SOUNDS_ENABLED"));
    }

    @Test
    void nonOperatorsGetNeitherTheReloadLineNorTheReload() {
        Player alice = join("Alice");
        server.handle("cmd Alice sounds");
        assertEquals(asList(PREFIX + "§8- §bAvailable commands", "§8- /§csounds toggle"), alice.told);

        alice.told.clear();
        int consoleLines = server.getServer().getConsoleSender().told.size();
        server.handle("cmd Alice sounds reload");
        assertEquals(asList(PREFIX + "§cUnknown command! Use §8/§asounds §cfor more help.", "/sounds [toggle|reload]"), alice.told);
        // The refused reload writes nothing to the console.
        assertEquals(consoleLines, server.getServer().getConsoleSender().told.size());
    }

    @Test
    void onlyCommandAndSpectatorTeleportsPlayAndRespawnWaitsTenTicks() {
        Player alice = join("Alice");
        alice.heard.clear();
        server.handle("teleport Alice ENDER_PEARL");
        server.handle("teleport Alice NETHER_PORTAL");
        server.handle("teleport Alice SPECTATE");
        // Only the COMMAND and SPECTATE causes play VILLAGER_YES; pearl and portal teleports play
        // nothing.
        assertEquals(singletonList("VILLAGER_YES"), sounds(alice));

        alice.heard.clear();
        server.handle("respawn Alice");
        // Nine ticks are one short of the respawn delay, so nothing is heard until the tenth.
        for (int tick = 0; tick < 9; tick++)
            server.getServer().getScheduler().tick();
        assertEquals(emptyList(), alice.heard);
        server.getServer().getScheduler().tick();
        assertEquals(singletonList("BAT_TAKEOFF"), sounds(alice));
    }

    @Test
    void hitsSkipTheNoDamageWindowNonLivingVictimsAndArrowsOfOthers() {
        Player alice = join("Alice");
        alice.heard.clear();
        server.handle("hit Alice STONE 11");
        server.handle("hit Alice STONE 10");
        server.getServer().getPluginManager().callEvent(new EntityDamageByEntityEvent(alice, new Arrow(alice)));
        server.handle("shoot Skeleton");

        // Only the hit given with 10 plays, while 11 falls inside the no-damage window. Neither
        // the direct arrow event nor the skeleton's shot plays to Alice.
        assertEquals(singletonList("IRONGOLEM_DEATH"), sounds(alice));
    }

    @Test
    void harvestComesBeforeTheToolAndADisabledToolSoundHasNoFallback() throws Exception {
        edit("config.yml", "Sound.MINING.Enable", false);
        restart();
        Player alice = join("Alice");
        alice.heard.clear();
        server.handle("break Alice CROPS DIAMOND_PICKAXE");
        server.handle("break Alice STONE DIAMOND_PICKAXE");

        // Crops count as a harvest before the pickaxe is checked, so CAT_MEOW plays. Stone with
        // MINING disabled plays nothing rather than another break sound.
        assertEquals(singletonList("CAT_MEOW"), sounds(alice));
    }
}
