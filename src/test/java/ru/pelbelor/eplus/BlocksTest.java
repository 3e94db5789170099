/*
 * Checks platform blocks added and removed by the addblock, removeblock and listblock subcommands
 * and by power tool clicks. After each step it reads the saved Elevators.yml back from disk.
 */
package ru.pelbelor.eplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Platform blocks, by command and by the power tool.
 */
class BlocksTest extends ConsoleTest {
	
	@Test
	void addblockStoresTheAimedBlockOnce() {
		run("join Steve 0 65 0 op", "/eplus create Lift", "Steve look 3 64 -2");
		assertTrue(run("Steve /eplus addblock Lift").contains("Platform block of Lift added at 3, 64, -2"));
		// The aimed block is stored once, as the string "3, 64, -2".
		assertEquals("[3, 64, -2]", elevators().getStringList("Lift.platformBlocks").toString());
		// Adding the same block a second time is refused and leaves the list as it is.
		assertTrue(run("Steve /eplus addblock Lift").contains("on the platform already"));
		assertTrue(run("Steve /eplus addblock Hall").contains("Elevator Hall not found"));
		assertTrue(run("Steve /eplus addblock").contains("Invalid syntax"));
	}
	
	@Test
	void removeblockTakesOnlyAListedBlock() {
		// SHAFT has already put 0, 64, 0 and 1, 64, 0 on the platform, so only the second one
		// remains.
		run(SHAFT);
		assertTrue(run("Steve look 0 64 0", "Steve /eplus removeblock Lift").contains("Platform block of Lift at 0, 64, 0 removed"));
		assertEquals("[1, 64, 0]", elevators().getStringList("Lift.platformBlocks").toString());
		assertTrue(run("Steve /eplus removeblock Lift").contains("not on the platform of Lift"));
	}
	
	@Test
	void listblockPagesByTen() {
		run("join Steve 0 65 0 op", "/eplus create Lift");
		assertTrue(run("Steve /eplus listblock Lift").contains("The list is empty"));
		// Eleven blocks with x from 0 to 10 make (11+9)/10 = 2 pages: page 1 ends at x 9 and page
		// 2 holds x 10 alone.
		for(int x = 0; x < 11; x++) run("Steve look " + x + " 64 0", "Steve /eplus addblock Lift");
		String first = run("Steve /eplus listblock Lift");
		assertTrue(first.contains("page 1 of 2") && first.contains("- 9, 64, 0") && !first.contains("- 10, 64, 0"));
		assertTrue(run("Steve /eplus listblock Lift 2").contains("- 10, 64, 0"));
		assertTrue(run("Steve /eplus listblock Lift 3").contains("no such page"));
		assertTrue(run("Steve /eplus listblock Lift x").contains("x is not a whole number"));
	}
	
	@Test
	void powertoolClicksAddAndRemoveThroughTheCommands() {
		run("join Steve 0 65 0 op", "block 4 65 0 77", "/eplus create Lift", "Steve hold 280");
		// A tool click before the tool is toggled on only gives a hint.
		assertTrue(run("Steve click left 3 64 0").contains("Turn the power tool on"));
		run("Steve /eplus powertool toggle");
		assertTrue(run("Steve click left 3 64 0").contains("/eplus powertool set <name>"));
		run("Steve /eplus powertool set Lift");
		String added = run("Steve click left 3 64 0");
		assertTrue(added.contains("Platform block of Lift added at 3, 64, 0") && !added.contains("already"));
		// A right click in blocks mode removes the block that the left click added.
		run("Steve click right 3 64 0");
		assertTrue(elevators().getStringList("Lift.platformBlocks").isEmpty());
		run("Steve /eplus powertool buttons", "Steve click left 4 65 0");
		// In buttons mode, a left click on a button stores the entry as the floor and then x, y,
		// z, with floor 1 since no floor is named.
		assertEquals("[1, 4, 65, 0]", elevators().getStringList("Lift.callButtons").toString());
		assertTrue(run("Steve click right 4 65 0").contains("floor 1 of Lift removed"));
		assertTrue(elevators().getStringList("Lift.callButtons").isEmpty());
		run("join Alex 0 65 0", "Alex hold 280");
		// Alex joined without op, so the tool is refused to him.
		assertTrue(run("Alex click left 3 64 0").contains("You may not use the power tool"));
	}
	
}
