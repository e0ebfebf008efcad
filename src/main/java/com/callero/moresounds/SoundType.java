/*
 * Lists each sound event with its default sound, volume, pitch and enabled flag. The constants are
 * mutable: Main overwrites their fields from config.yml in onEnable, and SoundListener reads them
 * on every event, so they act as global settings shared by both. fromName maps a config key back
 * to a constant and returns null for an unknown key, which Main then deletes.
 */
package com.callero.moresounds;

import com.callero.moresounds.version.SpigotSound;

public enum SoundType {
    JOIN(SpigotSound.BLOCK_NOTE_BLOCK_PLING, 1, 1, true),
    LEAVE(SpigotSound.BLOCK_NOTE_BLOCK_BASEDRUM, 1, 1, true),
    CHANGED_WORLD(SpigotSound.ENTITY_ENDERMAN_TELEPORT, 1, 0.5f, true),
    CHAT(SpigotSound.ENTITY_ITEM_PICKUP, 1, 1, true),
    COMMAND(SpigotSound.ENTITY_ITEM_PICKUP, 1, 1, true),
    HIT(SpigotSound.ENTITY_IRON_GOLEM_DEATH, 1, 1, true),
    HIT_SWORD(SpigotSound.ENTITY_ZOMBIE_ATTACK_IRON_DOOR, 1, 1.5f, true),
    HIT_ARROW(SpigotSound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 0.8f, true),
    TELEPORT(SpigotSound.ENTITY_VILLAGER_YES, 1, 1, true),
    DEATH(SpigotSound.ENTITY_WITHER_SPAWN, 1, 1, true),
    RESPAWN(SpigotSound.ENTITY_BAT_TAKEOFF, 1, 0.5f, true),
    MINING(SpigotSound.ENTITY_GENERIC_EXPLODE, 1, 0.5f, true),
    CUTTING(SpigotSound.ENTITY_WOLF_AMBIENT, 1, 0.5f, true),
    HOTBAR_SCROLL(SpigotSound.BLOCK_NOTE_BLOCK_HAT, 1.8f, 0.8f, true),
    CRAFT_ITEM(SpigotSound.ENTITY_PLAYER_LEVELUP, 2, 0.8f, true),
    PLAYER_BREAK(SpigotSound.ENTITY_VILLAGER_DEATH, 2, 2, true),
    PLAYER_PLACE(SpigotSound.ENTITY_IRON_GOLEM_HURT, 1, 2, true),
    PLAYER_HARVESTING(SpigotSound.ENTITY_CAT_AMBIENT, 1, 1, true),
    /**
     * This is the only constant that is disabled by default.
     */
    INVENTORY_CLICK(SpigotSound.BLOCK_WOODEN_BUTTON_CLICK_ON, 1, 1, false);

    private SpigotSound sound;
    private float pitch, volume;
    private boolean enabled;

    /**
     * Arguments come as volume then pitch, while the fields are declared pitch first; for example,
     * HOTBAR_SCROLL gets volume 1.8 and pitch 0.8.
     */
    SoundType(SpigotSound sound, float volume, float pitch, boolean enable) {
        this.sound = sound;
        this.pitch = pitch;
        this.volume = volume;
        this.enabled = enable;
    }

    public final SpigotSound getSound() { return sound; }
    /**
     * Each setter returns the value it has just stored.
     */
    public final SpigotSound setSound(SpigotSound sound) { return this.sound = sound; }

    public final float getPitch() { return pitch; }
    public final float setPitch(float pitch) { this.pitch = pitch; return pitch; }

    public final float getVolume() { return volume; }
    public final float setVolume(float volume) { this.volume = volume; return volume; }

    public final boolean isEnabled() { return enabled; }
    public final boolean setEnabled(boolean enable) { this.enabled = enable; return enable; }

    /**
     * Matching is exact and case-sensitive, so a config key such as join is treated as unknown and
     * removed by Main.
     */
    public static SoundType fromName(String name) {
        for(SoundType s : values())
            if(s.name().equals(name))
                return s;
        return null;
    }
}
