package ru.pelbelor.eplus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server on a fresh folder with the plug-in enabled, and feeds it console lines.
 */
abstract class ConsoleTest {
	
	/** Floors 4 blocks apart at y 64, 68, 72; a platform of two iron blocks at floor 1 with Steve on it,
	 *  the sign beside it, a call button and an iron door per floor (the first one open). */
	static final String[] SHAFT = {
		"join Steve 0.5 65 0.5 op", "block 0 64 0 42", "block 1 64 0 42", "block -1 64 0 1", "block -1 68 0 1",
		"block 0 65 -1 71 4", "block 0 69 -1 71", "block -1 65 0 68 4",
		"block 1 65 -1 77 3", "block 1 69 -1 77 3", "block 1 73 -1 77 3",
		"/eplus create Lift", "/eplus set Lift floorMaterial 42",
		"Steve look 0 64 0", "Steve /eplus addblock Lift", "Steve look 1 64 0", "Steve /eplus addblock Lift",
		"Steve look -1 65 0", "Steve /eplus setsign Lift",
		"Steve look 1 65 -1", "Steve /eplus addbutton Lift", "Steve look 1 69 -1", "Steve /eplus addbutton Lift",
		"Steve look 1 73 -1", "Steve /eplus addbutton Lift"};
	
	@TempDir
	File folder;
	Server server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	@BeforeEach
	void start() throws IOException {
		server = new Server(folder, new PrintStream(out, true, "UTF-8"));
		server.enablePlugin();
	}
	
	/** Runs the lines and gives what they printed, colour codes taken out. */
	String run(String... lines) {
		out.reset();
		for(String line : lines) server.execute(line);
		return new String(out.toByteArray(), StandardCharsets.UTF_8).replaceAll("§.", "");
	}
	
	File file(String name) {
		return new File(folder, "plugins/EPlus/" + name);
	}
	
	FileConfiguration elevators() {
		return YamlConfiguration.loadConfiguration(file("Elevators.yml"));
	}
	
}
