/*
 * Tests the plugin end to end: start writes an optional config.yml into a temporary folder and
 * boots the stub Server, which loads the plugin through the plugin.yml on the test class path, and
 * run feeds it console lines. A piston's facing is BlockFace.values()[data & 7], so data 5 faces
 * +x, 1 faces up and 2 faces -z, while adding 8 marks it extended, so 13 is an extended +x piston.
 */
package priveza.enhancedpistons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plugin's jobs, run on the stand-in server, which loads it by its plugin.yml, through console lines. */
class EnhancedPistonsTest {
	/**
	 * JUnit gives each test a new empty folder, so no config.yml carries over between tests.
	 */
	@TempDir
	File folder;
	Server server;

	/** Starts the server with these lines under blocks: in config.yml, or with no config.yml for null. */
	private void start(String blocks) throws Exception {
		if (blocks != null) {
			config().getParentFile().mkdirs();
			Files.writeString(config().toPath(), "blocks:\n" + blocks);
		}
		server = new Server(folder);
		server.load(getClass().getClassLoader());
	}

	private File config() {
		return new File(folder, "plugins/EnhancedPistons/config.yml");
	}

	/** Runs the console lines and returns what the last one shows. */
	private String run(String... lines) {
		// Only show returns text, so the result is null unless the last line is a show.
		String shown = null;
		for (String line : lines)
			shown = server.command(line);
		return shown;
	}

	@Test
	void enablesWithTheListenerRegisteredAndDisables() throws Exception {
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		StreamHandler handler = new StreamHandler(logged, new SimpleFormatter());
		// The handler is attached before start so that the plugin's enable message is caught.
		EnhancedPistons.log.addHandler(handler);
		start("  OBSIDIAN: true\n");
		assertEquals("OBSIDIAN 0", run("place 0 0 0 PISTON_BASE 5", "place 1 0 0 OBSIDIAN", "power 0 0 0 15", "show 2 0 0"));
		server.disable();
		EnhancedPistons.log.removeHandler(handler);
		// StreamHandler buffers its output, so it is flushed before the bytes are read.
		handler.flush();
		assertTrue(logged.toString().contains("[EnhancedPistons] Enabled"));
		assertTrue(logged.toString().contains("[EnhancedPistons] Disabled"));
	}

	@Test
	void configIsWrittenOnFirstRunAndOnlyTrueEnables() throws Exception {
		start(null);
		assertEquals("blocks:\n  OBSIDIAN: false\n  BEDROCK: false\n  CHEST: false\n  DISPENSER: false\n  FURNACE: false\n",
				Files.readString(config().toPath()));
		// The value maybe is not a boolean, so the plugin is expected to save it back as false and
		// leave the bedrock at x 1.
		start("  OBSIDIAN: true\n  BEDROCK: maybe\n");
		assertEquals("blocks:\n  OBSIDIAN: true\n  BEDROCK: false\n  CHEST: false\n  DISPENSER: false\n  FURNACE: false\n",
				Files.readString(config().toPath()));
		assertEquals("BEDROCK 0", run("place 0 0 0 PISTON_BASE 5", "place 1 0 0 BEDROCK", "power 0 0 0 15", "show 1 0 0"));
	}

	@Test
	void pushNeedsAirOrLiquidBeyondAndARetractedPiston() throws Exception {
		start("  OBSIDIAN: true\n  BEDROCK: true\n");
		assertEquals("OBSIDIAN 0", run("place 0 0 0 PISTON_BASE 5", "place 1 0 0 OBSIDIAN", "place 2 0 0 STONE", "power 0 0 0 15", "show 1 0 0"));
		assertEquals("BEDROCK 0", run("place 0 0 2 PISTON_BASE 5", "place 1 0 2 BEDROCK", "place 2 0 2 WATER", "power 0 0 2 15", "show 2 0 2"));
		// Data 13 is an already extended piston, so powering it must not push.
		assertEquals("OBSIDIAN 0", run("place 0 0 4 PISTON_BASE 13", "place 1 0 4 OBSIDIAN", "power 0 0 4 15", "show 1 0 4"));
	}

	@Test
	void placedPistonPushesWherePowered() throws Exception {
		start("  OBSIDIAN: true\n");
		// Power is set on the cell while it is still air; setTypeId keeps a block's power, so
		// placing the piston there is expected to push at once.
		assertEquals("OBSIDIAN 0", run("power 0 0 0 15", "place 1 0 0 OBSIDIAN", "place 0 0 0 PISTON_STICKY_BASE 5", "show 2 0 0"));
	}

	@Test
	void poweredByAPistonAboveOrAPoweredSolidBlockBeside() throws Exception {
		start("  OBSIDIAN: true\n");
		assertEquals("OBSIDIAN 0", run("place 0 0 0 PISTON_BASE 5", "place 1 0 0 OBSIDIAN", "place 0 1 0 PISTON_BASE 1", "power 0 1 0 15", "show 2 0 0"));
		assertEquals("OBSIDIAN 0", run("place 0 0 4 PISTON_BASE 5", "place 1 0 4 OBSIDIAN", "place -1 0 4 STONE", "power -1 0 4 15", "show 2 0 4"));
		// A chest beside is expected not to count as a powered solid block, and the unpowered
		// piston above gives no power, so the obsidian stays at x 1.
		assertEquals("OBSIDIAN 0", run("place 0 0 8 PISTON_BASE 5", "place 1 0 8 OBSIDIAN", "place 0 1 8 PISTON_BASE 1", "place -1 0 8 CHEST", "power -1 0 8 15", "show 1 0 8"));
	}

	@Test
	void containersKeepTheirItemsAndData() throws Exception {
		start("  CHEST: true\n  FURNACE: true\n  DISPENSER: true\n");
		run("place 0 0 0 PISTON_BASE 5");
		for (String type : new String[] { "CHEST", "FURNACE", "DISPENSER" }) {
			// Placing air at x 2 clears the previous round's pushed container and its inventory;
			// the data 3 and the 7 coal ore must survive the move.
			run("place 2 0 0 AIR", "place 1 0 0 " + type + " 3", "item 1 0 0 COAL_ORE 7", "power 0 0 0 15");
			assertEquals(type + " 3 [7 COAL_ORE]", run("show 2 0 0"));
			assertEquals("AIR 0", run("show 1 0 0"));
		}
	}

	@Test
	void onlyAStickyRetractPullsTheBlockTwoCellsOut() throws Exception {
		start("  OBSIDIAN: true\n");
		// command clears the head cell at x 1 after the retract event and before scheduled tasks
		// run, so a pull done directly in the handler would be wiped.
		assertEquals("OBSIDIAN 0", run("place 0 0 0 PISTON_STICKY_BASE 13", "place 2 0 0 OBSIDIAN", "retract 0 0 0", "show 1 0 0"));
		assertEquals("AIR 0", run("show 2 0 0"));
		// Data 10 is 8 plus 2, an extended piston facing -z, so the block at z 2 is pulled to z 3.
		assertEquals("OBSIDIAN 0", run("place 0 0 4 PISTON_STICKY_BASE 10", "place 0 0 2 OBSIDIAN", "retract 0 0 4", "show 0 0 3"));
		assertEquals("OBSIDIAN 0", run("place 5 0 0 PISTON_BASE 13", "place 7 0 0 OBSIDIAN", "retract 5 0 0", "show 7 0 0"));
	}
}
