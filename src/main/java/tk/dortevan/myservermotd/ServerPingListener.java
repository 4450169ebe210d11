/*
 * Answers each server-list ping using settings read fresh from motd.yml. When fake slots are on,
 * it overrides the advertised maximum. When the custom MOTD is on, it asks the plugin class to
 * rebuild its hover list, builds a short summary of online player names, picks one of four
 * two-line MOTD pairs at random and fills in placeholders. A pair missing from the file is written
 * back with built-in text before use. When the custom MOTD is off, the plugin's hover list is
 * reset to a single blank entry instead.
 */
package tk.dortevan.myservermotd;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerPingListener implements Listener {
	
    /**
     * Plugin instance that supplies the server view and the hover-list methods HoverMessage and
     * removeHoverMessage.
     */
    private main plugin;
	
    public ServerPingListener(main p){
        plugin = p;
        // Registering inside the constructor means that creating the object is enough to start
        // receiving ping events.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    
	    @EventHandler
	    public void onServerPing(ServerListPingEvent e) {
	    	// The file is reloaded on every ping, so edits to motd.yml take effect on the next
	    	// ping without a restart. If the file cannot be read, the configuration is empty and
	    	// both boolean switches read as false.
	    	File file = new File("plugins//MyServerMotd//motd.yml");
	    	YamlConfiguration motd = YamlConfiguration.loadConfiguration(file);
	    	
	    	if (motd.getBoolean("UseFakeSlots")) {
	    		// Only the event's maximum changes; the %maxplayers% placeholder below still uses
	    		// the server's real limit. With Fakeslots 100 on a 20-slot server, the list shows
	    		// 100 while the placeholder prints 20. A missing Fakeslots reads as 0.
	    		e.setMaxPlayers(motd.getInt("Fakeslots"));
	    	}
	    	
	    	if (motd.getBoolean("UseMyServerMotd")) {
	    		// Runs before the MOTD is built, so the hover rows are recomputed with the current
	    		// online count on each ping.
	    		plugin.HoverMessage();
	    		
	    	    Random rand = new Random();
	    	    // Gives 0 to 3, selecting one of the four Server.Motd pairs with equal chance.
	    	    int ping = rand.nextInt(4);
	    	    int online = plugin.getServer().getOnlinePlayers().size();
	    	    String stOnline = Integer.toString(online);
	    	    int maxplayers = plugin.getServer().getMaxPlayers();
	    	    String stMaxplayers = Integer.toString(maxplayers);
	    	    // Stays empty when nobody is online, so %onlineplayers% is replaced with nothing.
	    	    String onlineplayers = "";
	    	    
	    	    int players = 0;
	    	    boolean finish = false;
	    	    // Builds a summary that names at most two players. One player gives "A" and two
	    	    // give "A, B". Four give "A, B and 2 more!" because the third player appends the
	    	    // remaining count (4 - 2) once, and finish blocks any later append.
	    	    for (Player p : Bukkit.getOnlinePlayers()) {
	    	    
    	    	    if (players == 0) {
    	    	    	
    	    	    		int playeron = Bukkit.getOnlinePlayers().size();
    	    	    		// The trailing comma is added only when a second name will follow.
    	    	    		if (playeron > 1) {
    	        	    		onlineplayers = (p.getName() + ",");
    	    	    		} else {
    	    	    			onlineplayers = p.getName();
    	    	    		}
    	    	    		
    	        	    	players++;
    	        	    	
    	    	    	} else if (players == 1) { 		    	    	
    	    	    		
        	    	    onlineplayers = onlineplayers + " " + p.getName();
        	    	    players++;
        	    	    
    	    	    	} else {
        	    	        
    	    	    		// Normaly when there are more than 2 players
    	    	    		if (finish == false) {
    	    	    			finish = true;
    	    	    			
    	    	    			int playeron = Bukkit.getOnlinePlayers().size() - 2;
    	    	    			onlineplayers = onlineplayers + " and " + playeron + " more!";
    	    	    		}
    	    	    	}
	    	    }
	    	    
	    	    if (ping == 0) {
	    	    	// A pair is used only if both lines exist. %onlineplayers% is substituted only
	    	    	// in the second line, and the two lines are joined with a newline after the &
	    	    	// colour codes are translated.
	    	    	if (motd.getString("Server.Motd.1.1") != null && motd.getString("Server.Motd.1.2") != null) {
			    		e.setMotd(
			    			    ChatColor.translateAlternateColorCodes('&', 
			    			    	motd.getString("Server.Motd.1.1").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers)) 
			    			    + "\n" + 
			    			    ChatColor.translateAlternateColorCodes('&', 
								    motd.getString("Server.Motd.1.2").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers))
			    			);
			    	} else {
			    		
			    		// When either line is missing, both lines are overwritten with the
			    		// built-in text and saved, so the next ping finds them. A save failure is
			    		// only printed, and this ping still uses the in-memory values.
			    		motd.set("Server.Motd.1.1", "&6>&e> &b&lMy Minecraft Server &r&e<&6< &8[&c1.8&8]");
			    		motd.set("Server.Motd.1.2", "&6---> &7Online players: &e%online%&a/&e%maxplayers% &6<---");
			    		try {
							motd.save(file);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
			    		
			    		e.setMotd(
			    			    ChatColor.translateAlternateColorCodes('&', 
			    			    	motd.getString("Server.Motd.1.1").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers)) 
			    			    + "\n" + 
			    			    ChatColor.translateAlternateColorCodes('&', 
								    motd.getString("Server.Motd.1.2").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers))
			    			);
			    	}
	    	    } else if (ping == 1) {
	    	    	// Same pattern as the first pair, with its own fallback text.
	    	    	if (motd.getString("Server.Motd.2.1") != null && motd.getString("Server.Motd.2.2") != null) {
			    		e.setMotd(
			    			    ChatColor.translateAlternateColorCodes('&', 
			    			    	motd.getString("Server.Motd.2.1").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers)) 
			    			    + "\n" + 
			    			    ChatColor.translateAlternateColorCodes('&', 
								    motd.getString("Server.Motd.2.2").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers))
			    			);
			    	} else {
			    		
			    		motd.set("Server.Motd.2.1", "&6>&e> &b&lMy Minigame Server &r&e<&6< &8[&c1.8&8]");
			    		motd.set("Server.Motd.2.2", "&eNew: &5Freebuild");
			    		try {
							motd.save(file);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
			    		
			    		e.setMotd(
			    			    ChatColor.translateAlternateColorCodes('&', 
			    			    	motd.getString("Server.Motd.2.1").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers)) 
			    			    + "\n" + 
			    			    ChatColor.translateAlternateColorCodes('&', 
								    motd.getString("Server.Motd.2.2").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers))
			    			);
			    	}
	    		} else if (ping == 2) {
	    			if (motd.getString("Server.Motd.3.1") != null && motd.getString("Server.Motd.3.2") != null) {
			    		e.setMotd(
			    			    ChatColor.translateAlternateColorCodes('&', 
			    			    	motd.getString("Server.Motd.3.1").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers)) 
			    			    + "\n" + 
			    			    ChatColor.translateAlternateColorCodes('&', 
								    motd.getString("Server.Motd.3.2").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers))
			    			);
			    	} else {
			    		
			    		motd.set("Server.Motd.3.1", "&6>&e> &b&lMy Network &r&e<&6< &8[&c1.8&8]");
			    		motd.set("Server.Motd.3.2", "&eNew: &aShop System");
			    		try {
							motd.save(file);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
			    		
			    		e.setMotd(
			    			    ChatColor.translateAlternateColorCodes('&', 
			    			    	motd.getString("Server.Motd.3.1").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers)) 
			    			    + "\n" + 
			    			    ChatColor.translateAlternateColorCodes('&', 
								    motd.getString("Server.Motd.3.2").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers))
			    			);
			    		}
	    		} else if (ping == 3) {
		    			if (motd.getString("Server.Motd.4.1") != null && motd.getString("Server.Motd.4.2") != null) {
				    		e.setMotd(
				    			    ChatColor.translateAlternateColorCodes('&', 
				    			    	motd.getString("Server.Motd.4.1").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers)) 
				    			    + "\n" + 
				    			    ChatColor.translateAlternateColorCodes('&', 
									    motd.getString("Server.Motd.4.2").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers))
				    			);
				    	} else {
				    		
				    		motd.set("Server.Motd.4.1", "&6>&e> &b&lYour Server &r&e<&6< &8[&c1.8&8]");
				    		motd.set("Server.Motd.4.2", "&eNew: &5Welcome present + &6&lSale!");
				    		try {
								motd.save(file);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
				    		
				    		e.setMotd(
				    			    ChatColor.translateAlternateColorCodes('&', 
				    			    	motd.getString("Server.Motd.4.1").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers)) 
				    			    + "\n" + 
				    			    ChatColor.translateAlternateColorCodes('&', 
									    motd.getString("Server.Motd.4.2").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers))
				    			);
	    		}
	    	}
	    } else {
	    	// With the custom MOTD off, the hover list is replaced rather than left showing rows
	    	// from an earlier ping.
	    	plugin.removeHoverMessage();
	    }
      }	    
}
