// Stand-in for the Bukkit API's Plugin: what listeners and packet adapters are registered for.
package org.bukkit.plugin;

public interface Plugin {
}
