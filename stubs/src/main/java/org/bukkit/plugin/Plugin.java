// Stand-in for the Bukkit API: a plugin.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
    PluginDescriptionFile getDescription();
    Logger getLogger();
}
