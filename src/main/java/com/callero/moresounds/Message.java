/*
 * Chat texts that start with built-in defaults and are overwritten from messages.yml in onEnable.
 * toString returns the current text, so the constants can be concatenated straight into outgoing
 * messages.
 */
package com.callero.moresounds;

public enum Message {
    PREFIX("§8[§d§lMoreSounds§8]"),
    AVAILABLE_COMMANDS("§8- §bAvailable commands"),
    SOUNDS_ENABLED("§aYou have enabled your sounds."),
    SOUNDS_DISABLED("§cYou have disabled your sounds."),
    UNKNOWN_COMMAND("§cUnknown command! Use §8/§asounds §cfor more help.");

    private String text;

    Message(String msg) { this.text = msg; }

    /**
     * Turns & codes from the file back into § codes, the reverse of the default write in Main.
     */
    public final void setText(String msg) { this.text = msg.replace("&", "§"); }

    @Override
    public final String toString() { return text; }

    public static Message fromName(String name) {
        for (Message t : values())
            if (t.name().equals(name))
                return t;
        return null;
    }
}
