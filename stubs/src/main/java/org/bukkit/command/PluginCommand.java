// Stand-in for the Bukkit API: a command that a plugin declares in its plugin.yml.
package org.bukkit.command;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PluginCommand extends Command {
    private final String name, usage;
    private final List<String> aliases;
    private CommandExecutor executor;

    /** entry: the command's part of plugin.yml, with its aliases and usage. */
    @SuppressWarnings("unchecked")
    public PluginCommand(String name, Map<String, Object> entry) {
        this.name = name;
        this.aliases = (List<String>) entry.getOrDefault("aliases", Collections.emptyList());
        this.usage = (String) entry.getOrDefault("usage", "/<command>");
    }

    public String getName() { return name; }
    public List<String> getAliases() { return aliases; }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /** label: the name or alias typed. A false return of the executor sends the usage. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean done = executor.onCommand(sender, this, label, args);
        if (!done)
            for (String line : usage.replace("<command>", label).split("\n"))
                sender.sendMessage(line);
        return done;
    }
}
