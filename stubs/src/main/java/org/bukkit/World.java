// Stand-in for the Bukkit API: a world, which prints the sounds played in it.
package org.bukkit;

public class World {
    private final String name;

    public World(String name) { this.name = name; }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        if (sound == null)
            return;
        System.out.println("In " + name + ": " + sound + " (volume " + volume + ", pitch " + pitch + ")");
    }
}
