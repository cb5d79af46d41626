// Paper API stand-in: called members only.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;

public interface CommandSender extends Audience {

    void sendMessage(String message);

    @Override
    void sendMessage(Component message);

    String getName();

    boolean hasPermission(String name);
}
