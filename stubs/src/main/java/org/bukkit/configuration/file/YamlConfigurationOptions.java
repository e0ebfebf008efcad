// Stand-in for the Bukkit API: how a YamlConfiguration is saved.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    private String header;
    private boolean copyDefaults;

    /** Written as comment lines at the top of the file. */
    public YamlConfigurationOptions header(String header) { this.header = header; return this; }
    public String header() { return header; }

    /** When true, save writes each default whose path is not set. */
    public YamlConfigurationOptions copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; return this; }
    public boolean copyDefaults() { return copyDefaults; }
}
