/*
 * Holds one sound setting per event handled by the listener: a sound, a volume, a pitch and an
 * on/off flag, all read again on each event. The values are mutable enum state shared across the
 * plugin, so a setter changes what every later event plays. Nothing in this class saves the
 * changed values.
 */
package com.callero.moresounds;

import com.callero.moresounds.version.SpigotSound;

public enum Sounds {

    /**
     * Arguments are sound, volume, pitch and enable, in that order. For example, HOTBAR_SCROLL
     * gets volume 1.8 and pitch 0.8. INVENTORY_CLICK is the only constant that starts disabled.
     */
    JOIN(SpigotSound.BLOCK_NOTE_BLOCK_PLING, 1, 1, true),
    LEAVE(SpigotSound.BLOCK_NOTE_BLOCK_BASEDRUM, 1, 1, true),
    CHANGED_WORLD(SpigotSound.ENTITY_ENDERMAN_TELEPORT, 1, 0.5F, true),
    CHAT(SpigotSound.ENTITY_ITEM_PICKUP, 1, 1, true),
    COMMAND(SpigotSound.ENTITY_ITEM_PICKUP, 1, 1, true),
    HIT(SpigotSound.ENTITY_IRON_GOLEM_DEATH, 1, 1, true),
    HIT_SWORD(SpigotSound.ENTITY_ZOMBIE_ATTACK_IRON_DOOR, 1, 1.5F, true),
    HIT_ARROW(SpigotSound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 0.8F, true),
    TELEPORT(SpigotSound.ENTITY_VILLAGER_YES, 1, 1, true),
    DEATH(SpigotSound.ENTITY_WITHER_SPAWN, 1, 1, true),
    RESPAWN(SpigotSound.ENTITY_CHICKEN_EGG, 1, 1, true),
    HOTBAR_SCROLL(SpigotSound.BLOCK_NOTE_BLOCK_HAT, 1.8F, 0.8F, true),
    INVENTORY_CLICK(SpigotSound.BLOCK_WOODEN_BUTTON_CLICK_ON, 1, 1, false);


    private SpigotSound sound;
    private float pitch, volume;
    private boolean enable;

    private Sounds(SpigotSound sound, float volume, float pitch, boolean enable) {
        this.sound = sound;
        this.pitch = pitch;
        this.volume = volume;
        this.enable = enable;
    }

    public SpigotSound getSound() {
        return sound;
    }

    /**
     * Each setter stores the new value and returns that same new value, not the old one.
     */
    public SpigotSound setSound(SpigotSound sound) {
        this.sound = sound;
        return sound;
    }

    public float getPitch() {
        return pitch;
    }

    public float setPitch(float pitch) {
        this.pitch = pitch;
        return pitch;
    }

    public float getVolume() {
        return volume;
    }

    public float setVolume(float volume) {
        this.volume = volume;
        return volume;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean setEnable(boolean enable) {
        this.enable = enable;
        return enable;
    }

    /**
     * Matches the exact, case-sensitive constant name, so "CHAT" finds CHAT but "chat" returns
     * null. An unknown or null name also returns null rather than throwing.
     */
    public static Sounds getEnum(String name) {
        for (Sounds s : Sounds.values()) {
            if (s.name().equals(name))
                return s;
        }
        return null;
    }
}
