package com.callero.moresounds;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Start;

/**
 * Runs the plugin from the build's output in the stand-in server of stubs/, as its start does: bStats
 * off, plugin.yml read, Main enabled, and actions given as the start's input lines.
 */
abstract class PluginTest {
    static final File BUILD = new File("target/classes");

    @TempDir
    File folder;
    Start server;

    @BeforeEach
    void start() throws Exception { server = new Start(folder, BUILD); }

    void restart() throws Exception {
        server.stop();
        start();
    }

    Player join(String name) {
        server.handle("join " + name);
        return server.player(name);
    }

    /** A chat message as a server sends it, on a thread of its own; its sounds come at the next tick. */
    void chat(String name) throws InterruptedException {
        Thread chat = new Thread(() -> server.handle("chat " + name + " hi"));
        chat.start();
        chat.join();
        server.getServer().getScheduler().tick();
    }

    /** The names of the sounds the player heard, in order. */
    static List<String> sounds(Player player) {
        return player.heard.stream().map(heard -> heard.split(" ")[0]).collect(Collectors.toList());
    }

    YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/MoreSounds/" + name));
    }

    /** Sets each path to the value after it in the plugin's file, as an owner edits it. */
    void edit(String name, Object... pathsAndValues) throws IOException {
        YamlConfiguration yaml = file(name);
        for (int i = 0; i < pathsAndValues.length; i += 2)
            yaml.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
        yaml.save(new File(folder, "plugins/MoreSounds/" + name));
    }
}
