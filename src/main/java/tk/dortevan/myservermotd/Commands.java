/*
 * Handles the single myservermotd command, dispatching first on the number of arguments and then
 * on the first argument, to read or change settings held in two YAML files under
 * plugins/MyServerMotd. motd.yml holds the numbered MOTDs, the UseMyServerMotd and UseFakeSlots
 * switches and the Fakeslots count, while playerhovermessage.yml holds the hover lines and their
 * count. Every branch that touches settings loads its file fresh from disk, so a hand edit made
 * between commands is seen by the next one. The write branches set one key, save the whole file
 * back and then echo the result to the sender. Players must hold myservermotd.admin for any change
 * or show, while other senders such as the console skip that check. Unknown sub-commands, wrong
 * argument counts and out-of-range setmotd numbers all end in the help page, printed by
 * helpPagePlayer or helpPageSender depending on the sender type.
 */
package tk.dortevan.myservermotd;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Has no fields, so each call works only from its arguments and the files on disk, and separate
 * calls share nothing in memory.
 */
public class Commands implements CommandExecutor {
	
	/**
	 * Returns true for every myservermotd input it handles, including permission refusals and help
	 * pages, so Bukkit never prints the usage text for it; only a different command name gets
	 * false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[ ] args) {
		
		// Any other command routed to this executor skips every branch below and reaches the final
		// return false.
		if(cmd.getName().equalsIgnoreCase("myservermotd")) {
			// Argument count is tested first, in the order 0, 4, 1, 2, 3, and each count has its
			// own set of sub-commands. For example, setmotd given only three arguments is not
			// recognised as setmotd and ends in the help page.
			if(args.length == 0) {
				if(sender instanceof Player) {
					Player p = (Player) sender;
					helpPagePlayer(p);
					return true;
				}else {
					helpPageSender(sender);
					return true;
				}
			}else if(args.length == 4) {
				if(args[0].equalsIgnoreCase("setmotd")) {
					// Integer.parseInt throws NumberFormatException for a non-numeric value such
					// as "two"; nothing here catches it, so it leaves onCommand before any file is
					// read.
					int motd = Integer.parseInt(args[1]);
					if(motd == 1 || motd == 2 || motd == 3 || motd == 4) {
						int line = Integer.parseInt(args[2]);
						// Line picks which of the MOTD's two stored lines is replaced; the other
						// line keeps its stored value.
						if(line == 1 || line == 2) {
							// The number checks above run before the permission check, so a player
							// without myservermotd.admin who gives out-of-range numbers sees the
							// help page rather than the permission message.
							if(sender instanceof Player) {
								Player p = (Player) sender;
								if(p.hasPermission("myservermotd.admin")) {
									// java.io.File collapses the doubled separators, and the path
									// is relative to the process working directory, so this
									// resolves to plugins/MyServerMotd/motd.yml under it.
									File file = new File("plugins//MyServerMotd//motd.yml");
									YamlConfiguration motd1 = YamlConfiguration.loadConfiguration(file);
									String newmotd = args[3];
									motd1.set("Server.Motd." +motd+ "." +line, newmotd.replaceAll("_", " "));
									// A failed save only prints the stack trace; the confirmation
									// below is still sent and shows the in-memory values, not what
									// is on disk.
									try {
										motd1.save(file);
									} catch (IOException e) {
										e.printStackTrace();
									}
									// Fixed messages carry § colour codes directly, while stored
									// text keeps the & form and is converted only when displayed.
									p.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7That's your new motd:");
									p.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
									// Both lines of the chosen MOTD are read back from the same
									// in-memory configuration that was just saved, and their &
									// codes are turned into colours for chat only.
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											motd1.getString("Server.Motd." +motd+ ".1")));
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											motd1.getString("Server.Motd." +motd+ ".2")));
									p.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
									return true;
								}else {
									p.sendMessage("§4Sorry! But you don't have enough permission!");
									return true;
								}
							}else {
								// Non-player senders run the same write and echo with no
								// permission check.
								File file = new File("plugins//MyServerMotd//motd.yml");
								YamlConfiguration motd1 = YamlConfiguration.loadConfiguration(file);
								String newmotd = args[3];
								motd1.set("Server.Motd." +motd+ "." +line, newmotd.replaceAll("_", " "));
								try {
									motd1.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
								sender.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7That's your new motd:");
								sender.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										motd1.getString("Server.Motd." +motd+ ".1")));
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										motd1.getString("Server.Motd." +motd+ ".2")));
								sender.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
								return true;
							}
						}
						// Reached when motd is 1 to 4 but line is neither 1 nor 2, as in setmotd 3
						// 5 text.
						if(sender instanceof Player) {
							Player p = (Player) sender;
							helpPagePlayer(p);
							return true;
						}else {
							helpPageSender(sender);
							return true;
						}
					}else {
						// Reached for a motd number outside 1 to 4, as in setmotd 0 1 text or
						// setmotd 5 1 text.
						if(sender instanceof Player) {
							Player p = (Player) sender;
							helpPagePlayer(p);
							return true;
						}else {
							helpPageSender(sender);
							return true;
						}
					}
				}else {
					// Four arguments whose first word is not setmotd.
					if(sender instanceof Player) {
						Player p = (Player) sender;
						helpPagePlayer(p);
						return true;
					}else {
						helpPageSender(sender);
						return true;
					}
				}
			}else if(args.length == 1) {
				// toggleuse flips UseMyServerMotd in motd.yml. getBoolean returns false for a
				// missing key, so on a file without it the first toggle writes true and reports
				// enabled.
				if(args[0].equalsIgnoreCase("toggleuse")) {
					// The file is loaded before the sender type is checked, so a player without
					// permission still causes one read of motd.yml, but no write.
					File file = new File("plugins//MyServerMotd//motd.yml");
					YamlConfiguration motd = YamlConfiguration.loadConfiguration(file);
					if(sender instanceof Player) {
						Player p = (Player) sender;
						if(p.hasPermission("myservermotd.admin")) {
							if(motd.getBoolean("UseMyServerMotd")) {
								motd.set("UseMyServerMotd", false);
								try {
									motd.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
								p.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7Motd and HoverMessage successfully §4disabled!");
								return true;
							}else {
								motd.set("UseMyServerMotd", true);
								try {
									motd.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
								p.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7Motd and HoverMessage successfully §aenabled!");
								return true;
							}
						}else {
							p.sendMessage("§4Sorry! But you don't have enough permission!");
							return true;
						}
					}else {
						if(motd.getBoolean("UseMyServerMotd")) {
							motd.set("UseMyServerMotd", false);
							try {
								motd.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
							sender.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7Motd and HoverMessage successfully §4disabled!");
							return true;
						}else {
							motd.set("UseMyServerMotd", true);
							try {
								motd.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
							sender.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7Motd and HoverMessage successfully §aenabled!");
							return true;
						}
					}
				}else if(args[0].equalsIgnoreCase("togglefakeslots")) {
					// togglefakeslots works exactly like toggleuse but on the UseFakeSlots key,
					// whose missing value also reads as false, so the first toggle enables it.
					File file = new File("plugins//MyServerMotd//motd.yml");
					YamlConfiguration motd = YamlConfiguration.loadConfiguration(file);
					if(sender instanceof Player) {
						Player p = (Player) sender;
						if(p.hasPermission("myservermotd.admin")) {
							if(motd.getBoolean("UseFakeSlots")) {
								motd.set("UseFakeSlots", false);
								try {
									motd.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
								p.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7FakeSlots successfully §4disabled!");
								return true;
							}else {
								motd.set("UseFakeSlots", true);
								try {
									motd.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
								p.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7FakeSlots successfully §aenabled!");
								return true;
							}
						}else {
							p.sendMessage("§4Sorry! But you don't have enough permission!");
							return true;
						}
					}else {
						if(motd.getBoolean("UseFakeSlots")) {
							motd.set("UseFakeSlots", false);
							try {
								motd.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
							sender.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7FakeSlots successfully §4disabled!");
							return true;
						}else {
							motd.set("UseFakeSlots", true);
							try {
								motd.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
							sender.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7FakeSlots successfully §aenabled!");
							return true;
						}
					}
				}else {
					// Any other single argument, for example show on its own, ends in the help
					// page.
					if(sender instanceof Player) {
						Player p = (Player) sender;
						helpPagePlayer(p);
						return true;
					}else {
						helpPageSender(sender);
						return true;
					}
				}
			}else if(args.length == 2) {
				// setfakeslots <n> stores n as an integer under the Fakeslots key of motd.yml,
				// which is separate from the UseFakeSlots switch. There is no range check, so 0 or
				// a negative number is saved as given.
				if(args[0].equalsIgnoreCase("setfakeslots")) {
					// Parsed before the permission check, so a non-numeric count throws even for a
					// player without permission.
					int slots = Integer.parseInt(args[1]);
					File file = new File("plugins//MyServerMotd//motd.yml");
					YamlConfiguration motd = YamlConfiguration.loadConfiguration(file);
							
					if(sender instanceof Player) {
						Player p = (Player) sender;
						if(p.hasPermission("myservermotd.admin")) {
							motd.set("Fakeslots", slots);
							try {
								motd.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
							p.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7Fakeslots successfully saved!");
							return true;
						}else {
							p.sendMessage("§4Sorry! But you don't have enough permission!");
							return true;
						}
					}else {
						motd.set("Fakeslots", slots);
						try {
							motd.save(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
						sender.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7Fakeslots successfully saved!");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("sethovermessagelines")) {
					// The count goes to playerhovermessage.yml as HoverMessage.Lines with no range
					// check. The help text advertises 0 to 20, and the listing code prints at most
					// 20 lines whatever the count.
					int lines = Integer.parseInt(args[1]);
					File file = new File("plugins//MyServerMotd//playerhovermessage.yml");
					YamlConfiguration hover = YamlConfiguration.loadConfiguration(file);
							
					if(sender instanceof Player) {
						Player p = (Player) sender;
						if(p.hasPermission("myservermotd.admin")) {
							// Only the count is replaced and the hover lines themselves are
							// untouched, so lowering it hides lines without deleting them, and
							// raising it shows them again.
							hover.set("HoverMessage.Lines", lines);
							try {
								hover.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
							p.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7HoverMessage lines successfully saved!");
							return true;
						}else {
							p.sendMessage("§4Sorry! But you don't have enough permission!");
							return true;
						}
					}else {
						hover.set("HoverMessage.Lines", lines);
						try {
							hover.save(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
						sender.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7HoverMessage lines successfully saved!");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("show")) {
					// With two arguments only show hovermessage is valid. For players the
					// permission check comes before the sub-argument check, so "show motd" without
					// a number gives a player lacking permission the permission message, and an
					// admin the help page.
					if(sender instanceof Player) {
						Player p = (Player) sender;
						if(p.hasPermission("myservermotd.admin")) {
							if(args[1].equalsIgnoreCase("hovermessage")) {
								File file = new File("plugins//MyServerMotd//playerhovermessage.yml");
								YamlConfiguration hover = YamlConfiguration.loadConfiguration(file);
								// An empty default for Line.1 to Line.20 makes getString return an
								// empty string instead of null for a line the file lacks, so
								// translateAlternateColorCodes gets a string for each of those
								// lines.
								for(int i = 1; i <= 20; i++) {
									hover.addDefault("HoverMessage.Line." +i, "");
								}
								// A Line.N missing from a hand-edited file reads as the empty default
								// above. A missing HoverMessage.Lines reads as 0, so only the two frame
								// lines are printed. Lines print in order from 1 up to the count:
								// lines = 3 shows Line.1, Line.2 and Line.3. A count above 20
								// still stops at Line.20.
								int lines = hover.getInt("HoverMessage.Lines");
								p.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7That's your hover message:");
								p.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
								if(lines > 0) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.1")));
								}
								if(lines > 1) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.2")));
								}
								if(lines > 2) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.3")));
								}
								if(lines > 3) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.4")));
								}
								if(lines > 4) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.5")));
								}
								if(lines > 5) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.6")));
								}
								if(lines > 6) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.7")));
								}
								if(lines > 7) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.8")));
								}
								if(lines > 8) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.9")));
								}
								if(lines > 9) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.10")));
								}
								if(lines > 10) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.11")));
								}
								if(lines > 11) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.12")));
								}
								if(lines > 12) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.13")));
								}
								if(lines > 13) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.14")));
								}
								if(lines > 14) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.15")));
								}
								if(lines > 15) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.16")));
								}
								if(lines > 16) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.17")));
								}
								if(lines > 17) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.18")));
								}
								if(lines > 18) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.19")));
								}
								if(lines > 19) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											hover.getString("HoverMessage.Line.20")));
								}
								p.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
								return true;
							}else {
								helpPagePlayer(p);
								return true;
							}
						}else {
							p.sendMessage("§4Sorry! But you don't have enough permission!");
							return true;
						}
					}else {
						// Console form of show hovermessage: the sub-argument is checked directly,
						// with no permission step, and the listing follows the same count rules as
						// the player branch.
						if(args[1].equalsIgnoreCase("hovermessage")) {
							File file = new File("plugins//MyServerMotd//playerhovermessage.yml");
							YamlConfiguration hover = YamlConfiguration.loadConfiguration(file);
							for(int i = 1; i <= 20; i++) {
								hover.addDefault("HoverMessage.Line." +i, "");
							}
							int lines = hover.getInt("HoverMessage.Lines");
							sender.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7That's your hover message:");
							sender.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
							if(lines > 0) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.1")));
							}
							if(lines > 1) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.2")));
							}
							if(lines > 2) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.3")));
							}
							if(lines > 3) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.4")));
							}
							if(lines > 4) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.5")));
							}
							if(lines > 5) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.6")));
							}
							if(lines > 6) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.7")));
							}
							if(lines > 7) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.8")));
							}
							if(lines > 8) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.9")));
							}
							if(lines > 9) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.10")));
							}
							if(lines > 10) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.11")));
							}
							if(lines > 11) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.12")));
							}
							if(lines > 12) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.13")));
							}
							if(lines > 13) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.14")));
							}
							if(lines > 14) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.15")));
							}
							if(lines > 15) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.16")));
							}
							if(lines > 16) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.17")));
							}
							if(lines > 17) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.18")));
							}
							if(lines > 18) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.19")));
							}
							if(lines > 19) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.20")));
							}
							sender.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
							return true;
						}else {
							if(sender instanceof Player) {
								Player p = (Player) sender;
								helpPagePlayer(p);
								return true;
							}else {
								helpPageSender(sender);
								return true;
							}
						}
					}
				}else {
					if(sender instanceof Player) {
						Player p = (Player) sender;
						helpPagePlayer(p);
						return true;
					}else {
						helpPageSender(sender);
						return true;
					}
				}
			}else if(args.length == 3) {
				if(args[0].equalsIgnoreCase("sethovermessage")) {
					int hoverline = Integer.parseInt(args[1]);
					File file = new File("plugins//MyServerMotd//playerhovermessage.yml");
					YamlConfiguration hover = YamlConfiguration.loadConfiguration(file);
					// Defaults are registered before the write so that the echo below reads empty
					// strings, not null, for lines the file lacks.
					for(int i = 1; i <= 20; i++) {
						hover.addDefault("HoverMessage.Line." +i, "");
					}
					
							
					// As in setmotd, the line number has already been parsed, so a non-numeric
					// value throws before this permission check is reached.
					if(sender instanceof Player) {
						Player p = (Player) sender;
						if(p.hasPermission("myservermotd.admin")) {
							String newhovermessage = args[2];
							// For example, sethovermessage 3 &7Have_fun stores "&7Have fun" under
							// HoverMessage.Line.3.
							hover.set("HoverMessage.Line." +hoverline, newhovermessage.replaceAll("_", " "));
							try {
								hover.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
							int lines = hover.getInt("HoverMessage.Lines");
							p.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7That's your new HoverMessage:");
							p.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
							if(lines > 0) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.1")));
							}
							if(lines > 1) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.2")));
							}
							if(lines > 2) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.3")));
							}
							if(lines > 3) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.4")));
							}
							if(lines > 4) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.5")));
							}
							if(lines > 5) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.6")));
							}
							if(lines > 6) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.7")));
							}
							if(lines > 7) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.8")));
							}
							if(lines > 8) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.9")));
							}
							if(lines > 9) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.10")));
							}
							if(lines > 10) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.11")));
							}
							if(lines > 11) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.12")));
							}
							if(lines > 12) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.13")));
							}
							if(lines > 13) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.14")));
							}
							if(lines > 14) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.15")));
							}
							if(lines > 15) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.16")));
							}
							if(lines > 16) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.17")));
							}
							if(lines > 17) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.18")));
							}
							if(lines > 18) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.19")));
							}
							if(lines > 19) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										hover.getString("HoverMessage.Line.20")));
							}
							p.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
							return true;
						}else {
							p.sendMessage("§4Sorry! But you don't have enough permission!");
							return true;
						}
					}else {
						// Console branch: the same write and echo, without the permission check.
						String newhovermessage = args[2];
						hover.set("HoverMessage.Line." +hoverline, newhovermessage.replaceAll("_", " "));
						try {
							hover.save(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
						int lines = hover.getInt("HoverMessage.Lines");
						sender.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7That's your new HoverMessage:");
						sender.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
						if(lines > 0) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.1")));
						}
						if(lines > 1) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.2")));
						}
						if(lines > 2) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.3")));
						}
						if(lines > 3) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.4")));
						}
						if(lines > 4) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.5")));
						}
						if(lines > 5) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.6")));
						}
						if(lines > 6) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.7")));
						}
						if(lines > 7) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.8")));
						}
						if(lines > 8) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.9")));
						}
						if(lines > 9) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.10")));
						}
						if(lines > 10) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.11")));
						}
						if(lines > 11) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.12")));
						}
						if(lines > 12) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.13")));
						}
						if(lines > 13) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.14")));
						}
						if(lines > 14) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.15")));
						}
						if(lines > 15) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.16")));
						}
						if(lines > 16) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.17")));
						}
						if(lines > 17) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.18")));
						}
						if(lines > 18) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.19")));
						}
						if(lines > 19) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									hover.getString("HoverMessage.Line.20")));
						}
						sender.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("show")) {
					// show motd <n> prints both lines of MOTD n from motd.yml. n is not limited to
					// 1 to 4 here, so any number with a Server.Motd.<n> entry in the file is
					// shown; any other second argument falls back to the help page.
					if(args[1].equalsIgnoreCase("motd")) {
						if(sender instanceof Player) {
							Player p = (Player) sender;
							if(p.hasPermission("myservermotd.admin")) {
								// Parsed only after the permission check, unlike in setmotd, so a
								// player without permission never hits a parse error here.
								int which = Integer.parseInt(args[2]);
								File file = new File("plugins//MyServerMotd//motd.yml");
								YamlConfiguration motd = YamlConfiguration.loadConfiguration(file);
								// The header and the top frame go out before either line is read,
								// so they have already been sent when the lookup below fails.
								p.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7That's your motd:");
								p.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
								try {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											motd.getString("Server.Motd." +which+ ".1")));
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
											motd.getString("Server.Motd." +which+ ".2")));
								}catch(NullPointerException ex) {
									p.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7This motd don't exists!");
									return true;
								}
								p.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
								return true;
							}else {
								p.sendMessage("§4Sorry! But you don't have enough permission!");
								return true;
							}
						}else {
							// Console branch: the same lookup and null handling, without a
							// permission check, with n parsed here before the file is read.
							int which = Integer.parseInt(args[2]);
							File file = new File("plugins//MyServerMotd//motd.yml");
							YamlConfiguration motd = YamlConfiguration.loadConfiguration(file);
							sender.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7That's your motd:");
							sender.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
							try {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										motd.getString("Server.Motd." +which+ ".1")));
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										motd.getString("Server.Motd." +which+ ".2")));
							}catch(NullPointerException ex) {
								sender.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7This motd don't exists!");
								return true;
							}
							sender.sendMessage("§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-§e-§5-");
							return true;
						}
					}else {
						// Three arguments starting with show but not followed by motd, for example
						// show hovermessage 1, end in the help page.
						if(sender instanceof Player) {
							Player p = (Player) sender;
							helpPagePlayer(p);
							return true;
						}else {
							helpPageSender(sender);
							return true;
						}
					}
				}else {
					// Three arguments with any other first word end in the help page.
					if(sender instanceof Player) {
						Player p = (Player) sender;
						helpPagePlayer(p);
						return true;
					}else {
						helpPageSender(sender);
						return true;
					}
				}
			}else {
				// Five or more arguments end here, for example setmotd 1 1 Hello world, where the
				// text was typed with a space instead of an underscore.
				if(sender instanceof Player) {
					Player p = (Player) sender;
					helpPagePlayer(p);
					return true;
				}else {
					helpPageSender(sender);
					return true;
				}
			}
		}
		// Reached only when the command name is not myservermotd; Bukkit then sends the usage
		// message configured for that command.
		return false;
	}
	
	/**
	 * Lists each sub-command with its argument form. Player extends CommandSender, so this prints
	 * exactly what helpPageSender prints; the two serve the player and non-player branches
	 * separately.
	 */
	public void helpPagePlayer(Player p) {
		p.sendMessage("§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-");
		p.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7You can use:");
		p.sendMessage("§7/myservermotd setmotd <1-4> <1-2> <Motd>");
		p.sendMessage("§7/myservermotd sethovermessage <1-20> <HoverMessage>");
		p.sendMessage("§7/myservermotd sethovermessagelines <0-20>");
		p.sendMessage("§7/myservermotd toggleuse");
		p.sendMessage("§7/myservermotd togglefakeslots");
		p.sendMessage("§7/myservermotd setfakeslots <slots>");
		p.sendMessage("§7/myservermotd show motd <1-4>");
		p.sendMessage("§7/myservermotd show hovermessage");
		p.sendMessage("§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-");
	}
	
	/**
	 * Help for non-player senders such as the console. Its lines match helpPagePlayer one for one,
	 * so a change to one list has to be made in the other as well to keep them in step.
	 */
	public void helpPageSender(CommandSender sender) {
		sender.sendMessage("§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-");
		sender.sendMessage("§e>§6> §bMyServerMotd §e<§6< §7You can use:");
		sender.sendMessage("§7/myservermotd setmotd <1-4> <1-2> <Motd>");
		sender.sendMessage("§7/myservermotd sethovermessage <1-20> <HoverMessage>");
		sender.sendMessage("§7/myservermotd sethovermessagelines <0-20>");
		sender.sendMessage("§7/myservermotd toggleuse");
		sender.sendMessage("§7/myservermotd togglefakeslots");
		sender.sendMessage("§7/myservermotd setfakeslots <slots>");
		sender.sendMessage("§7/myservermotd show motd <1-4>");
		sender.sendMessage("§7/myservermotd show hovermessage");
		sender.sendMessage("§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-§e-§6-");
	}

}
