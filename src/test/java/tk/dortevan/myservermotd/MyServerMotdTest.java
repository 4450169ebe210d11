/*
 * Runs the plug-in end to end through the console. Before each test, startServer deletes the
 * plugins folder, builds a Server that prints into an in-memory buffer, and loads the plug-ins, so
 * the plug-in writes its two YAML files afresh. Tests drive the server with run, which clears the
 * buffer, passes one console line to handle and returns what was printed. They also call ping,
 * whose status response carries the message of the day, the player maximum and the sample names.
 * Files are checked by loading them with YamlConfiguration or by comparing their raw text, so
 * every path here is relative to the working directory.
 */
package tk.dortevan.myservermotd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.comphenix.protocol.wrappers.WrappedGameProfile;

/**
 * Runs the plug-in as the stand-in server loads it (plugin.yml from the class path, onEnable) in
 * target/server, typing console lines and pinging as a client would.
 */
class MyServerMotdTest {
	/**
	 * The folder sits under the plugins directory that startServer deletes, so each test starts
	 * from files the plug-in has just written on enable.
	 */
	private static final File MOTD = new File("plugins/MyServerMotd/motd.yml");
	private static final File HOVER = new File("plugins/MyServerMotd/playerhovermessage.yml");
	/**
	 * Only the first line of the help page, so checks use contains rather than equals.
	 */
	private static final String HELP = "§e>§6> §bMyServerMotd §e<§6< §7You can use:";
	/**
	 * The permission test compares against this whole line exactly, with the "[Alex] " prefix the
	 * server puts before messages to a player.
	 */
	private static final String REFUSED = "§4Sorry! But you don't have enough permission!";
	/** The four default pairs as a client sees them with nobody online. */
	private static final Set<String> DEFAULT_MOTDS = Set.of(
			"§6>§e> §b§lMy Minecraft Server §r§e<§6< §8[§c1.8§8]\n§6---> §7Online players: §e0§a/§e20 §6<---",
			"§6>§e> §b§lMy Minigame Server §r§e<§6< §8[§c1.8§8]\n§eNew: §5Freebuild",
			"§6>§e> §b§lMy Network §r§e<§6< §8[§c1.8§8]\n§eNew: §aShop System",
			"§6>§e> §b§lYour Server §r§e<§6< §8[§c1.8§8]\n§eNew: §5Welcome present + §6§lSale!");

	/**
	 * Every line the server prints lands here, including the enable message from loadPlugins.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/**
	 * A new one is built for each test, and its constructor also swaps in a fresh packet manager,
	 * so listeners from the previous test's plug-in are gone.
	 */
	private Server server;

	@BeforeEach
	void startServer() throws IOException {
		File plugins = new File("plugins");
		if (plugins.exists()) {
			try (Stream<java.nio.file.Path> files = Files.walk(plugins.toPath())) {
				// Reverse order puts each file ahead of the folder that holds it, because
				// File.delete fails on a folder that still has entries.
				files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
		}
		// Autoflush with UTF-8 on both sides, so the section signs of colour codes read back
		// unchanged through output.toString(UTF_8).
		server = new Server(new PrintStream(output, true, StandardCharsets.UTF_8));
		// Finds plugin.yml on the test class path, creates the main class and calls onEnable,
		// which is when the YAML files get written.
		server.loadPlugins();
	}

	private String run(String line) {
		// Without the reset, the result would also hold the enable message and the output of
		// earlier lines.
		output.reset();
		server.handle(line);
		return output.toString(StandardCharsets.UTF_8);
	}

	private List<String> sample() {
		// The profile names of the status response, after any packet listener has replaced them;
		// left alone, they are the online players in join order.
		return server.ping().getPlayers().stream().map(WrappedGameProfile::getName).toList();
	}

	private static YamlConfiguration load(File file) {
		return YamlConfiguration.loadConfiguration(file);
	}

	private static String read(File file) throws IOException {
		return Files.readString(file.toPath());
	}

	// Job 1
	@Test
	void startWritesBothFilesWithEveryDefaultAndTheCommandAnswers() {
		YamlConfiguration motd = load(MOTD);
		assertTrue(motd.getBoolean("UseMyServerMotd"));
		assertTrue(motd.getBoolean("UseFakeSlots"));
		// 100 is the written default, and the ping maximum stays at 100 until fake slots are
		// toggled or set.
		assertEquals(100, motd.getInt("Fakeslots"));
		assertEquals("&eNew: &5Welcome present + &6&lSale!", motd.getString("Server.Motd.4.2"));
		// Each of pairs 1 to 4 needs both lines; a null would mean the default never reached the
		// file.
		for (int n = 1; n <= 4; n++) {
			assertNotNull(motd.getString("Server.Motd." + n + ".1"));
			assertNotNull(motd.getString("Server.Motd." + n + ".2"));
		}
		YamlConfiguration hover = load(HOVER);
		assertEquals(10, hover.getInt("HoverMessage.Lines"));
		assertEquals("&5Welcome to the &7Example.com &5Server!", hover.getString("HoverMessage.Line.2"));
		// All twenty line keys are written even though Lines is 10, so raising the count later
		// shows written text.
		IntStream.rangeClosed(1, 20).forEach(n -> assertNotNull(hover.getString("HoverMessage.Line." + n)));
		assertTrue(run("myservermotd").contains(HELP));
	}

	// Job 2: over 100 pings each of the four pairs turns up (all but certainly) and nothing else.
	@Test
	void pingShowsTheFourMotdPairsColouredWithPlaceholdersFilled() {
		Set<String> shown = new HashSet<>();
		for (int i = 0; i < 100; i++) {
			shown.add(server.ping().getMotD());
		}
		// Set equality checks both ways: no pair is missing, and no other text, such as an
		// unfilled placeholder, ever appeared.
		assertEquals(DEFAULT_MOTDS, shown);
	}

	@Test
	void onlinePlayersAreNamedOnMotdLineTwoAndInTheHover() {
		for (int n = 1; n <= 4; n++) {
			// Line two of all four pairs is set, because a ping can show any pair and each must
			// end the same way.
			run("myservermotd setmotd " + n + " 2 %onlineplayers%");
		}
		run("myservermotd sethovermessage 1 %onlineplayers%");
		// Up to two names are joined with commas; past that the rest are counted, so with Alex,
		// Bea and Cy online Cy becomes "and 1 more!".
		String[] expected = {"Alex", "Alex, Bea", "Alex, Bea and 1 more!"};
		String[] joining = {"Alex", "Bea", "Cy"};
		for (int i = 0; i < 3; i++) {
			run("join " + joining[i]);
			// Matching from the newline checks all of line two, whatever line one the chosen pair
			// has.
			assertTrue(server.ping().getMotD().endsWith("\n" + expected[i]));
			assertEquals(expected[i], sample().get(0));
		}
	}

	// Jobs 3 and 10
	@Test
	void fakeSlotsReplaceTheMaximumUntilToggledOff() {
		assertEquals(100, server.ping().getPlayersMaximum());
		assertTrue(run("myservermotd togglefakeslots").contains("FakeSlots successfully §4disabled!"));
		// The toggle is written to motd.yml straight away, not only held in memory.
		assertFalse(load(MOTD).getBoolean("UseFakeSlots"));
		// With fake slots off, the server's own maximum of 20 goes out.
		assertEquals(20, server.ping().getPlayersMaximum());
		assertTrue(run("myservermotd togglefakeslots").contains("FakeSlots successfully §aenabled!"));
		assertTrue(load(MOTD).getBoolean("UseFakeSlots"));
	}

	// Job 4
	@Test
	void pingSampleHoldsTheColouredHoverLines() {
		run("join Alex");
		List<String> names = sample();
		// Ten names, from Lines: 10, not the single real player.
		assertEquals(10, names.size());
		assertEquals("§5Welcome to the §7Example.com §5Server!", names.get(1));
		// An empty line still takes its row, so the lines after it keep their index.
		assertEquals("", names.get(2));
		// The maximum reads 20 although fake slots are on at 100: this placeholder takes the
		// server's own maximum.
		assertEquals("§e--> §7Current online players: §a1§b/§a20 §e<--", names.get(4));
		assertEquals("§cSkywars§7, §aCapture the Flag§7...", names.get(8));
	}

	// Every copy of the line-by-line code, in the ping and in both echoes for console and player.
	@Test
	void hoverLinesKeepTheirOrderAndStopAtTwenty() throws IOException {
		YamlConfiguration hover = load(HOVER);
		IntStream.rangeClosed(1, 25).forEach(n -> hover.set("HoverMessage.Line." + n, "#" + n));
		hover.set("HoverMessage.Lines", 25);
		hover.save(HOVER);
		// A list rather than a set, so the lines must come in numeric order; text order would put
		// #10 right after #1.
		List<String> twenty = IntStream.rangeClosed(1, 20).mapToObj(n -> "#" + n).toList();
		assertEquals(twenty, sample());
		run("join Op");
		// Op has to be an operator for the two "as Op" lines to pass the permission check and
		// reach the echo.
		run("op Op");
		for (String line : List.of("myservermotd show hovermessage", "as Op myservermotd show hovermessage",
				"myservermotd sethovermessage 1 #1", "as Op myservermotd sethovermessage 1 #1")) {
			// The player's copy carries "[Op] " on each line, stripped so both echoes compare
			// alike; the # filter drops the other lines of the echo.
			assertEquals(twenty, run(line).lines().map(l -> l.replace("[Op] ", "")).filter(l -> l.startsWith("#")).toList(), line);
		}
	}

	// A hand edit while the server runs can leave out a line that the count still covers.
	@Test
	void aHoverLineMissingFromTheFileShowsAsABlankRow() throws IOException {
		YamlConfiguration hover = new YamlConfiguration();
		hover.set("HoverMessage.Lines", 2);
		hover.set("HoverMessage.Line.1", "#1");
		hover.save(HOVER);
		// The absent line goes out as an empty name, rather than being skipped or given its
		// default text.
		assertEquals(List.of("#1", ""), sample());
		run("join Op");
		run("op Op");
		for (String line : List.of("myservermotd show hovermessage", "as Op myservermotd show hovermessage",
				"myservermotd sethovermessage 1 #1", "as Op myservermotd sethovermessage 1 #1")) {
			assertTrue(run(line).replace("[Op] ", "").contains("\n#1\n\n§e-§5-"), line);
		}
	}

	// Job 5
	@Test
	void helpPageForNoArgumentsAnUnknownSubcommandOrAWrongCount() {
		// No arguments, an unknown word, and show motd with one argument too many.
		for (String line : List.of("myservermotd", "myservermotd bogus", "myservermotd show motd 1 2")) {
			assertTrue(run(line).contains(HELP), line);
		}
	}

	// Job 6
	@Test
	void setMotdSavesTheLineWithSpacesAndEchoesThePair() {
		// The console splits on spaces, so the underscores stand for spaces; the file keeps &
		// codes while the echo shows section signs.
		String echo = run("myservermotd setmotd 2 1 &aHello_World");
		assertEquals("&aHello World", load(MOTD).getString("Server.Motd.2.1"));
		// The echo gives the whole pair: the new line one, then pair 2's default line two.
		assertTrue(echo.contains("§aHello World\n§eNew: §5Freebuild\n"), echo);
	}

	// Job 7
	@Test
	void setHoverMessageSavesTheLineAndEchoesTheList() {
		String echo = run("myservermotd sethovermessage 2 &cHi_there");
		assertEquals("&cHi there", load(HOVER).getString("HoverMessage.Line.2"));
		assertTrue(echo.contains("§cHi there\n\n§6New: §9Cloudsystem"), echo);
	}

	// Job 8
	@Test
	void setHoverMessageLinesSavesTheCountThatThePingSends() {
		assertTrue(run("myservermotd sethovermessagelines 3").contains("HoverMessage lines successfully saved!"));
		assertEquals(3, load(HOVER).getInt("HoverMessage.Lines"));
		// The next ping sends only the first three lines, with no restart.
		assertEquals(3, sample().size());
	}

	// Job 9, and the hover list and server message with the plug-in switched off
	@Test
	void toggleUseSwitchesTheMotdAndHoverOffAndOn() {
		assertTrue(run("myservermotd toggleuse").contains("successfully §4disabled!"));
		assertFalse(load(MOTD).getBoolean("UseMyServerMotd"));
		// Switched off, the server's own message goes out untouched.
		assertEquals("A Minecraft Server", server.ping().getMotD());
		// A single empty name, neither the hover lines nor the online players' list, which is
		// empty here.
		assertEquals(List.of(""), sample());
		assertTrue(run("myservermotd toggleuse").contains("successfully §aenabled!"));
		assertTrue(load(MOTD).getBoolean("UseMyServerMotd"));
		// Switching back on restores all ten lines without a restart.
		assertEquals(10, sample().size());
	}

	// Job 11
	@Test
	void setFakeSlotsIsSavedAndShownOnTheNextPing() {
		assertTrue(run("myservermotd setfakeslots 42").contains("Fakeslots successfully saved!"));
		assertEquals(42, load(MOTD).getInt("Fakeslots"));
		// The next ping picks up the new maximum without a restart.
		assertEquals(42, server.ping().getPlayersMaximum());
	}

	// Job 12
	@Test
	void showMotdGivesBothLinesColouredOrSaysItDoesNotExist() {
		assertTrue(run("myservermotd show motd 3").contains("§6>§e> §b§lMy Network §r§e<§6< §8[§c1.8§8]\n§eNew: §aShop System\n"));
		// Only pairs 1 to 4 exist, so 9 gets this message.
		assertTrue(run("myservermotd show motd 9").contains("This motd don't exists!"));
	}

	// Job 13
	@Test
	void showHoverMessageGivesTheLinesColoured() {
		String shown = run("myservermotd show hovermessage");
		assertTrue(shown.contains("§7That's your hover message:"));
		assertTrue(shown.contains("§5Welcome to the §7Example.com §5Server!\n\n§6New: §9Cloudsystem §7+ §4Lobby!\n"), shown);
	}

	@Test
	void playersNeedTheAdminPermissionForEverySubcommandButHelp() throws IOException {
		// The raw text is compared, so any rewrite of either file, even with the same values,
		// would fail the test.
		String motd = read(MOTD), hover = read(HOVER);
		run("join Alex");
		for (String command : List.of("setmotd 1 1 x", "sethovermessage 1 x", "sethovermessagelines 3", "toggleuse",
				"togglefakeslots", "setfakeslots 5", "show motd 1", "show hovermessage")) {
			// Each refusal is exactly one line and nothing else.
			assertEquals("[Alex] " + REFUSED + "\n", run("as Alex myservermotd " + command), command);
		}
		assertEquals(motd, read(MOTD));
		assertEquals(hover, read(HOVER));
		// The help page needs no permission.
		assertTrue(run("as Alex myservermotd").contains("[Alex] " + HELP));
		run("op Alex");
		// After op, the same command goes through, and the answer is prefixed with the player's
		// name.
		assertTrue(run("as Alex myservermotd setfakeslots 5").contains("[Alex] §e>§6> §bMyServerMotd §e<§6< §7Fakeslots successfully saved!"));
		assertEquals(5, load(MOTD).getInt("Fakeslots"));
	}

	@Test
	void setMotdOutOfRangeGivesTheHelpPageAndWritesNothing() throws IOException {
		String motd = read(MOTD);
		assertTrue(run("myservermotd setmotd 5 1 x").contains(HELP));
		assertTrue(run("myservermotd setmotd 1 3 x").contains(HELP));
		assertEquals(motd, read(MOTD));
	}

	// Over 100 pings each pair is picked (all but certainly) and must be written back whole.
	@Test
	void aMissingMotdPairIsWrittenBackWithItsDefaultOnAPing() throws IOException {
		Set<String> shown = new HashSet<>();
		for (int i = 0; i < 100; i++) {
			// Each round cuts the file down to one key, so the ping has to write back the pair it
			// picks.
			Files.writeString(MOTD.toPath(), "UseMyServerMotd: true\n");
			shown.add(server.ping().getMotD());
			YamlConfiguration motd = load(MOTD);
			// Exactly one whole pair is in the file after a ping: only the pair shown is written
			// back, not all four.
			assertEquals(1, IntStream.rangeClosed(1, 4).filter(n -> motd.getString("Server.Motd." + n + ".1") != null
					&& motd.getString("Server.Motd." + n + ".2") != null).count());
		}
		assertEquals(DEFAULT_MOTDS, shown);
	}

	@Test
	void anArgumentThatIsNotANumberFailsTheCommandAndWritesNothing() throws IOException {
		String motd = read(MOTD);
		// This is dispatch's answer when an executor throws, so the non-number has to raise an
		// unchecked exception before anything is saved.
		assertEquals("An internal error occurred while attempting to perform this command\n", run("myservermotd setfakeslots many"));
		assertEquals(motd, read(MOTD));
	}
}
