// Stand-in for the Bukkit API: the class a plugin's main class extends.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private final List<PluginCommand> commands = new ArrayList<>();
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private URLClassLoader loader;
    private boolean enabled;

    /** Called by the stand-in's PluginManager as it loads the plugin from loader. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, URLClassLoader loader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.loader = loader;
        description.getCommands().forEach((name, entry) -> commands.add(new PluginCommand(name, entry)));
    }

    public void onEnable() {}
    public void onDisable() {}

    public final Server getServer() { return server; }
    @Override
    public final PluginDescriptionFile getDescription() { return description; }
    public final File getDataFolder() { return dataFolder; }
    @Override
    public final Logger getLogger() { return Logger.getLogger(description.getName()); }

    public final boolean isEnabled() { return enabled; }

    /** Calls onEnable or onDisable when the state changes. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled)
            return;
        this.enabled = enabled;
        if (enabled)
            onEnable();
        else
            onDisable();
    }

    /** The plugin.yml command of that name or alias, in any case; null if none. */
    public final PluginCommand getCommand(String name) {
        for (PluginCommand command : commands)
            if (command.getName().equalsIgnoreCase(name) || command.getAliases().stream().anyMatch(name::equalsIgnoreCase))
                return command;
        return null;
    }

    /** Copies the plugin's own resource of that path into the data folder. */
    public final void saveResource(String path, boolean replace) {
        URL resource = loader.findResource(path);
        if (resource == null)
            throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
        File out = new File(dataFolder, path);
        if (out.exists() && !replace)
            return;
        out.getParentFile().mkdirs();
        try (InputStream in = resource.openStream()) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException exception) {
            getLogger().log(Level.SEVERE, "Could not save " + out, exception);
        }
    }
}
