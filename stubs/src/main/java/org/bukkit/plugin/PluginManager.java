// Stand-in for the Bukkit API and a Minecraft server: loads plugins, enables and disables them, and hands
// events to the handlers they register (an interface in Bukkit).
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }

    private final Server server;
    private final File folder;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server, File folder) {
        this.server = server;
        this.folder = folder;
    }

    /**
     * Loads a plugin from its jar or class folder: reads its plugin.yml, creates its main class and gives
     * it the data folder plugins/NAME. The loader looks in the plugin first, so each server gets the
     * plugin's classes anew, as a new server process would.
     */
    public Plugin loadPlugin(File source) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null)
                        return loaded;
                    try {
                        return findClass(name);
                    } catch (ClassNotFoundException notInPlugin) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(folder, description.getName()), loader);
        plugins.add(plugin);
        return plugin;
    }

    public List<JavaPlugin> getPlugins() { return plugins; }

    /** Calls onEnable; logs what it throws, as a server does, and goes on. */
    public void enablePlugin(Plugin plugin) {
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable exception) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getName(), exception);
        }
    }

    /** Calls onDisable and cancels the plugin's tasks. */
    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
        server.getScheduler().cancelTasks(plugin);
    }

    /** Registers each @EventHandler method of the listener, for events of its parameter's class. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
                handlers.add(new Handler(plugin, listener, method));
    }

    public void unregisterEvents(Plugin plugin) { handlers.removeIf(handler -> handler.plugin == plugin); }

    /** Hands the event to each handler whose parameter's class is the event's class or a superclass. */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers))
            if (handler.method.getParameterTypes()[0].isInstance(event))
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (IllegalAccessException | InvocationTargetException exception) {
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getDescription().getName(), exception);
                }
    }
}
