// Stand-in for the Bukkit API: a YAML file, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfiguration() { super(new LinkedHashMap<>()); }

    /** A missing or empty file loads as empty; one that can't be read is reported and loads as empty. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists())
            try (InputStream in = Files.newInputStream(file.toPath())) {
                Object root = new Yaml().load(in);
                // A top level that isn't a map loads empty without a report here, while Bukkit
                // logs it as invalid.
                if (root instanceof Map)
                    config.map.putAll((Map<String, Object>) root);
            } catch (IOException | RuntimeException exception) {
                System.out.println("Cannot load " + file + ": " + exception);
            }
        return config;
    }

    public YamlConfigurationOptions options() { return options; }

    /**
     * Getters here ignore defaults, unlike Bukkit; save only copies them in when copyDefaults is
     * on.
     */
    public void addDefault(String path, Object value) { defaults.put(path, value); }

    /** Writes block-style YAML, making missing folders. */
    public void save(File file) throws IOException {
        if (options.copyDefaults())
            defaults.forEach((path, value) -> { if (!isSet(path)) set(path, value); });
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String text = new Yaml(dumper).dump(map);
        if (options.header() != null)
            text = "# " + options.header().replace("\n", "\n# ") + "\n" + text;
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
