/*
 * Bootstraps the plugin and owns the hover list shown under the player count in the server list.
 * On enable it registers the ping listener and the command, writes missing defaults into motd.yml
 * and playerhovermessage.yml, then installs the hover list if the custom MOTD is on. HoverMessage
 * reads the hover file, fills in placeholders and hands up to twenty rows to setHoverListener.
 * That method swaps in a ProtocolLib packet listener that rewrites the outgoing status response.
 * The ping listener calls HoverMessage or removeHoverMessage on every ping, so hoverListener
 * refers to the adapter added most recently.
 */
package tk.dortevan.myservermotd;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerOptions;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	
	int sched;
	
	/**
	 * The adapter currently registered with ProtocolLib, kept so the next call can unregister it;
	 * null until the first setHoverListener call.
	 */
	private PacketAdapter hoverListener;
	
	
	@Override
	public void onEnable() {
		// The constructor registers itself for events, so the result need not be stored.
		new ServerPingListener(this);
		getCommand("myservermotd").setExecutor(new Commands());
		
		// Both default-writing steps run before the UseMyServerMotd check. On a first start, the
		// file that check reads therefore already holds the default true, and the hover file
		// exists before HoverMessage reads it.
		Motd();
		PlayerHoverMessage();
		
    	File file = new File("plugins//MyServerMotd//motd.yml");
    	YamlConfiguration motd = YamlConfiguration.loadConfiguration(file);
    	if (motd.getBoolean("UseMyServerMotd")) {
    		HoverMessage();
    	}
	}
	
	/**
	 * Creates motd.yml when absent, then adds each default and saves. With copyDefaults(true),
	 * only keys missing from the file are filled in, and values an owner has already set are kept.
	 * For example, a file holding only UseFakeSlots: false keeps that value and gains the other
	 * ten keys.
	 */
	private void Motd() {
		
	    File file = new File("plugins//MyServerMotd//motd.yml");
		if (!file.exists()) {
    		try {
				// A failure here is only printed; the load below then sees no file, and the save
				// is still attempted.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	
    	YamlConfiguration motd = YamlConfiguration.loadConfiguration(file);
    	motd.addDefault("UseMyServerMotd", true);
    	motd.addDefault("UseFakeSlots", true);
    	motd.addDefault("Fakeslots", 100);
    	motd.addDefault("Server.Motd.1.1", "&6>&e> &b&lMy Minecraft Server &r&e<&6< &8[&c1.8&8]");
    	motd.addDefault("Server.Motd.1.2", "&6---> &7Online players: &e%online%&a/&e%maxplayers% &6<---");
    	motd.addDefault("Server.Motd.2.1", "&6>&e> &b&lMy Minigame Server &r&e<&6< &8[&c1.8&8]");
    	motd.addDefault("Server.Motd.2.2", "&eNew: &5Freebuild");
    	motd.addDefault("Server.Motd.3.1", "&6>&e> &b&lMy Network &r&e<&6< &8[&c1.8&8]");
    	motd.addDefault("Server.Motd.3.2", "&eNew: &aShop System");
    	motd.addDefault("Server.Motd.4.1", "&6>&e> &b&lYour Server &r&e<&6< &8[&c1.8&8]");
    	motd.addDefault("Server.Motd.4.2", "&eNew: &5Welcome present + &6&lSale!");
    	motd.options().copyDefaults(true);
    	try {
			motd.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
	}
	
	/**
	 * Same create-then-fill pattern for the hover file. Lines defaults to 10, so only rows 1–10
	 * are shown until an owner raises it. Rows 11–20 are written empty so that every usable key is
	 * present for editing.
	 */
	private void PlayerHoverMessage() {
		
	    File file = new File("plugins//MyServerMotd//playerhovermessage.yml");
		if (!file.exists()) {
    		try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	
    	YamlConfiguration hover = YamlConfiguration.loadConfiguration(file);
    	hover.addDefault("HoverMessage.Lines", 10);
    	hover.addDefault("HoverMessage.Line.1", "&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-");
    	hover.addDefault("HoverMessage.Line.2", "&5Welcome to the &7Example.com &5Server!");
    	hover.addDefault("HoverMessage.Line.3", "");
    	hover.addDefault("HoverMessage.Line.4", "&6New: &9Cloudsystem &7+ &4Lobby!");
    	hover.addDefault("HoverMessage.Line.5", "&e--> &7Current online players: &a%online%&b/&a%maxplayers% &e<--");
    	hover.addDefault("HoverMessage.Line.6", "");
    	hover.addDefault("HoverMessage.Line.7", "");
    	hover.addDefault("HoverMessage.Line.8", "&bWe have games like:"); 
    	hover.addDefault("HoverMessage.Line.9", "&cSkywars&7, &aCapture the Flag&7...");
    	hover.addDefault("HoverMessage.Line.10", "&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-&e-&6-");
    	hover.addDefault("HoverMessage.Line.11", "");
    	hover.addDefault("HoverMessage.Line.12", "");
    	hover.addDefault("HoverMessage.Line.13", "");
    	hover.addDefault("HoverMessage.Line.14", "");
    	hover.addDefault("HoverMessage.Line.15", "");
    	hover.addDefault("HoverMessage.Line.16", "");
    	hover.addDefault("HoverMessage.Line.17", "");
    	hover.addDefault("HoverMessage.Line.18", "");
    	hover.addDefault("HoverMessage.Line.19", "");
    	hover.addDefault("HoverMessage.Line.20", "");
    	
    	
    	hover.options().copyDefaults(true);
    	try {
			hover.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
	}
	
	/**
	 * Rebuilds the hover rows from playerhovermessage.yml and the current server state, then
	 * installs them through setHoverListener. It is called at enable and on each ping while the
	 * custom MOTD is on, so the file is reread every time.
	 */
	public void HoverMessage() {
		List<WrappedGameProfile> names = new ArrayList<>();
		
    	File file1 = new File("plugins//MyServerMotd//playerhovermessage.yml");
		YamlConfiguration hover = YamlConfiguration.loadConfiguration(file1);
		// These defaults live only in memory and are never saved; they make getString return ""
		// rather than null for rows 1–20, which the replaceAll chains below rely on.
		for (int i = 1; i <= 20; i++) {
			hover.addDefault("HoverMessage.Line." + i, "");
		}
		int online = getServer().getOnlinePlayers().size();
	    String stOnline = Integer.toString(online);
	    int maxplayers = getServer().getMaxPlayers();
	    String stMaxplayers = Integer.toString(maxplayers);
	    // A missing Lines key reads as 0, which takes the removeHoverMessage path below.
	    int lines = hover.getInt("HoverMessage.Lines");
	    String onlineplayers = "";
	    
	    int players = 0;
	    boolean finish = false;
	    // Same name summary as the ping listener: "A", "A, B", or "A, B and 2 more!" for four
	    // players.
	    for (Player p : Bukkit.getOnlinePlayers()) {
	    
	    	if (players == 0) {
    	    	
    	    		int playeron = Bukkit.getOnlinePlayers().size();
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
	    
	    // A Line.N missing from the file, as after a hand edit while the server runs, reads as the
	    // empty default added above and is sent as a blank row.
	    if (lines > 0) {
        	String line1 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.1").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("1", line1));
        } else {
        	removeHoverMessage();
        }
        if (lines > 1) {
        	String line2 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.2").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("2", line2));
        }
        if (lines > 2) {
        	String line3 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.3").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("3", line3));
        }
        if (lines > 3) {
        	String line4 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.4").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("4", line4));
        }
        if (lines > 4) {
        	String line5 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.5").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("5", line5));
        }
        if (lines > 5) {
        	String line6 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.6").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("6", line6));
        }
        if (lines > 6) {
        	String line7 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.7").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("7", line7));
        }
        if (lines > 7) {
        	String line8 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.8").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("8", line8));
        }
        if (lines > 8) {
        	String line9 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.9").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("9", line9));
        }
        if (lines > 9) {
        	String line10 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.10").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("10", line10));
        }
        if (lines > 10) {
        	String line11 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.11").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("11", line11));
        }
        if (lines > 11) {
        	String line12 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.12").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("12", line12));
        }
        if (lines > 12) {
        	String line13 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.13").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("13", line13));
        }
        if (lines > 13) {
        	String line14 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.14").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("14", line14));
        }
        if (lines > 14) {
        	String line15 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.15").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("15", line15));
        }
        
        if (lines > 15) {
        	String line16 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.16").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("16", line16));
        }
        if (lines > 16) {
        	String line17 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.17").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("17", line17));
        }
        if (lines > 17) {
        	String line18 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.18").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("18", line18));
        }
        if (lines > 18) {
        	String line19 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.19").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("19", line19));
        }
        if (lines > 19) {
        	String line20 = ChatColor.translateAlternateColorCodes('&', hover.getString("HoverMessage.Line.20").replaceAll("%online%", stOnline).replaceAll("%maxplayers%", stMaxplayers).replaceAll("%onlineplayers%", onlineplayers));
        	names.add(new WrappedGameProfile("20", line20));
        }

		setHoverListener(names);
	}
	
	/**
	 * Builds a new asynchronous adapter for the outgoing server-info packet that overwrites the
	 * player sample of the first server ping in it with names. The previous adapter is removed
	 * before the new one is added, so only the adapter created by the latest call stays
	 * registered. synchronized keeps two callers from interleaving between reading, replacing and
	 * adding the field.
	 */
	private synchronized void setHoverListener(final List<WrappedGameProfile> names) {
		PacketAdapter listener = new PacketAdapter(this, ListenerPriority.NORMAL, Arrays.asList(PacketType.Status.Server.OUT_SERVER_INFO), ListenerOptions.ASYNC) {

		       @Override
		       public void onPacketSending(PacketEvent event) {
		          // names is captured by the adapter; each caller passes a freshly built list, so
		          // a later rebuild does not alter a list already in use.
		          event.getPacket().getServerPings().read(0).setPlayers(names);
		       }
		    };
		if (hoverListener != null) {
			ProtocolLibrary.getProtocolManager().removePacketListener(hoverListener);
		}
		hoverListener = listener;
		ProtocolLibrary.getProtocolManager().addPacketListener(listener);
	}
	
	/**
	 * Replaces the hover list with one blank row. It is used when the custom MOTD is off or when
	 * Lines is 0 or less.
	 */
	public void removeHoverMessage() {
		List<WrappedGameProfile> names = new ArrayList<>();
		
		names.add(new WrappedGameProfile("1", ""));

		setHoverListener(names);
	}
	
}
