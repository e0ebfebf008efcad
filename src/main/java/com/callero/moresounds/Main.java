/*
 * Plugin entry point: onEnable loads four YAML files and reconciles messages.yml and the Sound
 * section of config.yml against the Message and SoundType enums. It then registers the command and
 * the listener. Each reconciliation first writes defaults for enum constants that have no key,
 * then walks the file's keys. It deletes keys that match no constant and copies the rest into the
 * enum constants, whose state is static and shared with the listener and the command. Players
 * already online are put into the listener's list last, so a disable and enable keeps them.
 */
package com.callero.moresounds;

import com.callero.moresounds.version.SpigotSound;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

import org.bstats.bukkit.Metrics;

public class Main extends JavaPlugin {
    /**
     * database maps each player's UUID string to a boolean that says whether that player's sounds
     * are on.
     */
    private Config database, sounds, config, messages;
    private Metrics metrics;

    private SoundListener soundListener;

    @Override
    public void onEnable() {
        getDataFolder().mkdirs();

        ConsoleCommandSender console = getServer().getConsoleSender();
        console.sendMessage("§6=============================================");
        console.sendMessage("§6MoreSounds v" + getDescription().getVersion() + " §c[1.8-1.15] §6is loading... ");
        console.sendMessage("§6 * Thanks for downloading it!");
        console.sendMessage("§6 * Plugin by Harborlight");

        config = new Config(this, "config.yml", true);
        sounds = new Config(this, "sounds.yml", false);
        database = new Config(this, "database.yml", true);
        messages = new Config(this, "messages.yml", true);

        // Defaults are written with & in place of §, so the file holds editable codes;
        // Message.setText turns them back when the values are read below.
        for(Message msg : Message.values())
            if(messages.getString("Messages." + msg.name()) == null)
                messages.set("Messages." + msg.name(), msg.toString().replace("§", "&"));
        // Because the loop above writes every constant, the Messages section exists before
        // getSection is called. For example, a stale key Messages.OLD is removed, while
        // Messages.PREFIX replaces the text of Message.PREFIX.
        for(String name : messages.getSection("Messages").getKeys(false)) {
            Message msg = Message.fromName(name);
            if(msg == null)
                messages.set("Messages." + name, null);
            else
                msg.setText(messages.getString("Messages." + name));
        }
        messages.save();

        // The test is on the parent key Sound.<TYPE>, so defaults are filled in only when a type's
        // whole block is missing. A block that has only some fields keeps the others at the YAML
        // fallbacks, 0 for Pitch and Volume and false for Enable.
        for(SoundType type : SoundType.values())
            if(config.getString("Sound." + type.name()) == null) {
                config.set("Sound." + type.name() + ".Name", type.getSound().name());
                config.set("Sound." + type.name() + ".Pitch", type.getPitch());
                config.set("Sound." + type.name() + ".Volume", type.getVolume());
                config.set("Sound." + type.name() + ".Enable", type.isEnabled());
            }
        for(String name : config.getSection("Sound").getKeys(false)) {
            SoundType s = SoundType.fromName(name);
            if(s == null)
                config.set("Sound." + name, null);
            else {
                // An unknown or missing Name makes Enum.valueOf throw; the type then keeps the sound
                // it had, and the rest of onEnable goes on.
                try {
                    s.setSound(SpigotSound.valueOf(config.getString("Sound." + name + ".Name")));
                } catch (IllegalArgumentException | NullPointerException ignored) {}
                s.setPitch((float) config.getDouble("Sound." + name + ".Pitch"));
                s.setVolume((float) config.getDouble("Sound." + name + ".Volume"));
                s.setEnabled(config.getBoolean("Sound." + name + ".Enable"));
            }
        }
        config.save();

        // bStats metrics are started here.
        metrics = new Metrics(this, 7328);

        getCommand("moresounds").setExecutor(new MoreSoundsCommand(this));

        // The listener reference is kept so the command and the loop below can reach its player
        // list.
        getServer().getPluginManager().registerEvents(soundListener = new SoundListener(this), this);

        // No join event fires for players who are already online, for example after /sounds
        // reload, so they are added here. An unknown UUID is stored as true, which matches
        // SoundListener.onPlayerJoin.
        getServer().getOnlinePlayers().forEach(p -> {
            if(database.getString(p.getUniqueId().toString()) == null) {
                database.set(p.getUniqueId().toString(), true);
                soundListener.getPlayers().add(p);
            } else
                if (database.getBoolean(p.getUniqueId().toString()))
                    soundListener.getPlayers().add(p);
        });

        database.save();

        console.sendMessage("§6MoreSounds has been successfully loaded!");
        console.sendMessage("§6=============================================");
    }

    private Metrics getMetrics() { return metrics; }

    public final Config getDatabase() { return database; }
    private Config getSounds() { return sounds; }
    public final SoundListener getSoundListener() { return soundListener; }
    private Config getConfigFile() { return config; }

    @Override
    public void onDisable() {
        // Dropping the listeners and the listener reference lets the next onEnable register a
        // fresh listener that starts with an empty list.
        HandlerList.unregisterAll(this);
        soundListener = null;
    }
}
