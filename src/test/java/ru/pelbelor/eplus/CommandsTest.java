/*
 * Runs each /eplus subcommand from the console or from joined players, reading replies from the
 * printed output and stored values from Elevators.yml. One test restarts the server on the same
 * folder to show that files written there survive a start. The others each cover one subcommand,
 * its happy path first and then its refusals.
 */
package ru.pelbelor.eplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

/**
 * The start and the /eplus subcommands, as players and the console run them.
 */
class CommandsTest extends ConsoleTest {
	
	@Test
	void startCopiesTheFilesAndKeepsAnExistingOne() throws IOException {
		// On the first start, Messages.yml is copied into the folder and Elevators.yml starts
		// empty.
		assertTrue(file("Messages.yml").isFile());
		assertEquals(0, file("Elevators.yml").length());
		// The edited Config.yml is kept across the second start() and not overwritten, so a new
		// elevator takes DefaultDistance 7 instead of 3.
		Files.write(file("Config.yml").toPath(), "General:\n  DefaultDistance: 7\n".getBytes(StandardCharsets.UTF_8));
		start();
		run("/eplus create Lift");
		assertEquals(7, elevators().getInt("Lift.levelDistance"));
	}
	
	@Test
	void helpNeedsItsPermissionAndUnknownSubcommandsAreRefused() {
		// A bare /eplus from the console prints the help, which lists addblock among the commands.
		assertTrue(run("/eplus").contains("/eplus addblock <name>"));
		// Alex joined without op, so help is refused until eplus.help is granted to him.
		assertTrue(run("join Alex 0 65 0", "Alex /eplus help").contains("You are not allowed"));
		assertTrue(run("perm Alex eplus.help", "Alex /eplus help").contains("EPlus commands"));
		// Alex holds eplus.help, but "fly" is not a subcommand and is refused as syntax.
		assertTrue(run("Alex /eplus fly").contains("Invalid syntax"));
	}
	
	@Test
	void createWritesEveryKeyOnce() {
		// A new elevator starts with one floor, distance 3, current floor 1, an empty sign
		// location and no platform blocks.
		assertTrue(run("/eplus create Lift").contains("Lift has been created"));
		FileConfiguration lift = elevators();
		assertEquals(1, lift.getInt("Lift.levelsCount"));
		assertEquals(3, lift.getInt("Lift.levelDistance"));
		assertEquals(1, lift.getInt("Lift.currentLevel"));
		assertEquals("", lift.getString("Lift.signLocation"));
		assertTrue(lift.getStringList("Lift.platformBlocks").isEmpty());
		// A second create with the same name is refused.
		assertTrue(run("/eplus create Lift").contains("exists already"));
		assertTrue(run("/eplus create").contains("Invalid syntax"));
	}
	
	@Test
	void removeDeletesTheSection() {
		run("/eplus create Lift");
		assertTrue(run("/eplus remove Lift").contains("Lift has been removed"));
		assertFalse(elevators().contains("Lift"));
		assertTrue(run("/eplus remove Lift").contains("Elevator Lift not found"));
	}
	
	@Test
	void listPagesByTen() {
		assertTrue(run("/eplus list").contains("The list is empty"));
		// Eleven elevators make two pages of ten: E1 to E10 on page 1 and E11 on page 2.
		for(int i = 1; i <= 11; i++) run("/eplus create E" + i);
		String first = run("/eplus list");
		assertTrue(first.contains("page 1 of 2") && first.contains("- E10") && !first.contains("- E11"));
		assertTrue(run("/eplus list 2").contains("- E11"));
		assertTrue(run("/eplus list 3").contains("no such page"));
		// Page 0 is refused, the same as a page past the end.
		assertTrue(run("/eplus list 0").contains("no such page"));
		assertTrue(run("/eplus list two").contains("two is not a whole number"));
	}
	
	@Test
	void setSavesIntegersOfKnownSettings() {
		run("/eplus create Lift");
		assertTrue(run("/eplus set Lift levelDistance 5").contains("levelDistance is now 5"));
		assertEquals(5, elevators().getInt("Lift.levelDistance"));
		assertTrue(run("/eplus set").contains("Invalid syntax"));
		// Each missing argument has its own message: the name, then the setting, then the value.
		assertTrue(run("/eplus set Lift").contains("Name the setting"));
		assertTrue(run("/eplus set Lift floorData").contains("Name the value"));
		assertTrue(run("/eplus set Lift floorData x").contains("x is not a whole number"));
		// The value here is a whole number, so the refusal comes only from the unknown setting
		// name.
		assertTrue(run("/eplus set Lift speed 2").contains("no setting speed"));
		assertTrue(run("/eplus set Hall floorData 2").contains("Elevator Hall not found"));
	}
	
	@Test
	void infoShowsEveryFigure() {
		run("/eplus create Lift", "/eplus set Lift floorMaterial 42");
		String info = run("/eplus info Lift");
		// The floor material is shown by name with its id, here IRON_BLOCK (42).
		assertTrue(info.contains("Floors: 1") && info.contains("Floor distance: 3") && info.contains("IRON_BLOCK (42)"));
		// An empty sign location is shown as question marks.
		assertTrue(info.contains("Sign: ?, ?, ?"));
		assertTrue(run("/eplus info Hall").contains("Elevator Hall not found"));
	}
	
	@Test
	void reloadRereadsTheFilesAndClearsThePowerTool() throws IOException {
		run("join Steve 0 65 0 op", "Steve hold 280", "Steve /eplus powertool toggle");
		// The file is replaced on disk behind the plugin's back, and reload must pick up Hall from
		// it.
		Files.write(file("Elevators.yml").toPath(), "Hall:\n  levelsCount: 4\n".getBytes(StandardCharsets.UTF_8));
		assertTrue(run("/eplus reload").contains("read its files again"));
		assertTrue(run("/eplus list").contains("- Hall"));
		// Reload also clears the power tool that Steve had toggled on.
		assertTrue(run("Steve /eplus powertool blocks").contains("Turn the power tool on"));
	}
	
	@Test
	void addbuttonStoresTheFloorAndGrowsTheCount() {
		run("join Steve 0 65 0 op", "block 1 65 -1 77", "block 1 69 -1 77", "/eplus create Lift", "Steve look 1 65 -1");
		// With no floor given, the button becomes floor 1.
		assertTrue(run("Steve /eplus addbutton Lift").contains("floor 1 of Lift added at 1, 65, -1"));
		assertTrue(run("Steve look 1 69 -1", "Steve /eplus addbutton Lift 1").contains("Floor 1 has a call button already"));
		// Naming floor 3 skips floor 2, and levelsCount still rises to 3, the highest floor given.
		run("Steve /eplus addbutton Lift 3");
		assertEquals("[1, 1, 65, -1, 3, 1, 69, -1]", elevators().getStringList("Lift.callButtons").toString());
		assertEquals(3, elevators().getInt("Lift.levelsCount"));
		// Aiming at a block that is not a stone button is refused.
		assertTrue(run("Steve look 1 64 -1", "Steve /eplus addbutton Lift").contains("Look at a call button (STONE_BUTTON)"));
		assertTrue(run("Steve look 1 69 -1", "Steve /eplus addbutton Lift x").contains("x is not a whole number"));
	}
	
	@Test
	void removebuttonLowersTheCountForTheTopFloor() {
		run(SHAFT);
		// Removing the top floor's button lowers levelsCount from 3 to 2.
		assertTrue(run("/eplus removebutton Lift 3").contains("floor 3 of Lift removed"));
		assertEquals(2, elevators().getInt("Lift.levelsCount"));
		assertFalse(elevators().getStringList("Lift.callButtons").toString().contains("3, 1, 73, -1"));
		assertTrue(run("/eplus removebutton Lift 3").contains("Floor 3 has no call button"));
		assertTrue(run("/eplus removebutton Lift").contains("Invalid syntax"));
		assertTrue(run("/eplus removebutton Lift x").contains("x is not a whole number"));
	}
	
	@Test
	void listbuttonShowsTheButtons() {
		run(SHAFT);
		String list = run("/eplus listbutton Lift");
		assertTrue(list.contains("Floor 1: 1, 65, -1") && list.contains("Floor 3: 1, 73, -1"));
		// Three buttons fit on one page, so page 2 does not exist.
		assertTrue(run("/eplus listbutton Lift 2").contains("no such page"));
	}
	
	@Test
	void setsignWritesTheSignAndStoresItsPlace() {
		// Material 68 with data 5 places the wall sign that setsign needs.
		run("join Steve 0 65 0 op", "block 2 65 0 68 5", "/eplus create Lift", "Steve look 2 65 0");
		assertTrue(run("Steve /eplus setsign Lift").contains("sign of Lift is at 2, 65, 0"));
		// setsign writes the sign's four lines and stores both its place and its world.
		assertTrue(run("show 2 65 0").contains("[[Elevator]|Lift|Floor 1/1|Right-click me]"));
		assertEquals("2, 65, 0", elevators().getString("Lift.signLocation"));
		assertEquals("world", elevators().getString("Lift.world"));
		assertTrue(run("Steve look 2 64 0", "Steve /eplus setsign Lift").contains("Look at a wall sign"));
		assertTrue(run("/eplus setsign Lift").contains("Only a player"));
	}
	
	@Test
	void powertoolModesNeedTheToolInHand() {
		run("join Steve 0 65 0 op", "/eplus create Lift");
		// Every mode needs the stick in hand, and the tool needs toggling on before a mode can be
		// picked.
		assertTrue(run("Steve /eplus powertool toggle").contains("Hold the power tool (STICK)"));
		run("Steve hold 280");
		assertTrue(run("Steve /eplus powertool buttons").contains("Turn the power tool on"));
		assertTrue(run("Steve /eplus powertool toggle").contains("Power tool on"));
		String buttons = run("Steve /eplus powertool buttons");
		assertTrue(buttons.contains("Mode: call buttons") && buttons.contains("LMB: add a call button") && buttons.contains("RMB: remove a call button"));
		// Picking the current mode or elevator again is answered with "already".
		assertTrue(run("Steve /eplus powertool buttons").contains("on already"));
		assertTrue(run("Steve /eplus powertool set").contains("/eplus powertool set <name>"));
		assertTrue(run("Steve /eplus powertool set Lift").contains("works on Lift now"));
		assertTrue(run("Steve /eplus powertool set Lift").contains("works on Lift already"));
		assertTrue(run("Steve /eplus powertool toggle").contains("Power tool off"));
		assertTrue(run("/eplus powertool toggle").contains("Only a player"));
	}
	
	@Test
	void tabOffersWhatTheSenderMayUse() {
		run("join Alex 0 65 0", "perm Alex eplus.list eplus.set");
		// Alex holds only eplus.list and eplus.set, so only those two names are offered.
		assertTrue(run("Alex tab eplus ").contains("tab: [list, set]"));
		assertTrue(run("Alex tab eplus l").contains("tab: [list]"));
		// After "set" and a name, setting names starting with the typed "level" are offered.
		assertTrue(run("Alex tab eplus set Lift level").contains("tab: [levelsCount, levelDistance]"));
		// Powertool modes are offered even though Alex lacks that command's permission.
		assertTrue(run("Alex tab eplus powertool b").contains("tab: [blocks, buttons]"));
	}
	
}
