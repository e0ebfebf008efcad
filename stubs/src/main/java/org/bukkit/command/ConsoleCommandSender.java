// Stand-in for the Bukkit API: the server console (an interface in Bukkit). It prints what it is told,
// without colour codes, and keeps it for the tests.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
    public final List<String> told = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        told.add(message);
        System.out.println(message.replaceAll("§.", ""));
    }

    @Override
    public boolean isOp() { return true; }

    @Override
    public boolean hasPermission(String permission) { return true; }
}
