/*
 * Wraps one YAML file in the plugin's data folder. The constructor makes sure the file exists,
 * either as a new empty file or as a copy of the bundled resource with the same name, and then
 * loads it once into memory. The getters read that in-memory copy and set changes only the copy,
 * so edits reach disk only when save is called.
 */
package com.callero.moresounds;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public final class Config {
    private File file;
    private YamlConfiguration yaml;

    public Config(Main main, String name, boolean newFile) {
        this.file = new File(main.getDataFolder(), name);
        ConsoleCommandSender console = main.getServer().getConsoleSender();

        if(file.exists())
            console.sendMessage("§6 * The " + name + " file was loaded.");
        else {
            console.sendMessage("§6 * Creating a new " + name + " file.");
            // When newFile is true an empty file is created; when it is false, the resource of the
            // same name inside the plugin jar is written out instead.
            if(newFile)
                try {
                    file.createNewFile();
                } catch (IOException exception) { exception.printStackTrace(); }
            else
                main.saveResource(name, true);
        }

        // Loading runs even when creation failed, and the load then yields an empty configuration.
        yaml = YamlConfiguration.loadConfiguration(file);
    }

    public final void set(String name, Object value) { yaml.set(name, value); }

    public final ConfigurationSection getSection(String name) { return yaml.getConfigurationSection(name); }
    private List<String> getStringList(String name) { return yaml.getStringList(name); }
    public final int getInt(String name) { return yaml.getInt(name); }
    public final double getDouble(String name) { return yaml.getDouble(name); }
    public final String getString(String name) { return yaml.getString(name); }
    public final boolean getBoolean(String name) { return yaml.getBoolean(name); }

    public final void save() {
        // Write errors are printed and then swallowed, so the caller cannot tell whether the save
        // succeeded.
        try { yaml.save(file); } catch (IOException exception) { exception.printStackTrace(); }
    }
}
