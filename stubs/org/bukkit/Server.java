// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Bukkit server: not the real one, a plain host that runs one plug-in. It loads
 * the plug-in that plugin.yml on the classpath names, keeps the world "world", its players, the
 * events, commands and scheduler, and takes console lines (see the README), from standard input
 * when started with main.
 */
public class Server {
	
	private final File folder;
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) { print("[CONSOLE] " + message); }
		public boolean hasPermission(String node) { return true; }
		public String getName() { return "CONSOLE"; }
	};
	
	/** Log lines are printed with their level. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
		Logger root = Logger.getLogger("");
		for(Handler handler : root.getHandlers()) root.removeHandler(handler);
		root.addHandler(new Handler() {
			public void publish(LogRecord record) { print("[" + record.getLevel() + "] " + record.getMessage()); }
			public void flush() { }
			public void close() { }
		});
	}
	
	/** Arguments: the server folder, target/server when none is given. */
	public static void main(String[] args) throws IOException {
		Server server = new Server(new File(args.length > 0 ? args[0] : "target/server"), System.out);
		server.enablePlugin();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null; line = in.readLine()) server.execute(line);
	}
	
	public File getWorldContainer() { return folder; }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	
	public World getWorld(String name) {
		// This server keeps a single world, so any name but "world" gives null, while Bukkit looks
		// the name up among all its loaded worlds.
		return world.getName().equals(name) ? world : null;
	}
	
	/** Creates the main class that plugin.yml names and enables it. */
	public void enablePlugin() throws IOException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		try {
			plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		} catch(ReflectiveOperationException e) {
			throw new IOException("Cannot create " + description.getMain(), e);
		}
		plugin.onEnable();
		print("[INFO] " + plugin.getName() + " enabled");
	}
	
	/** Whether plugin.yml grants the node by default to an op, or to a player who is not one. */
	public boolean isGrantedByDefault(String node, boolean op) {
		String value = plugin.getDescription().getPermissionDefault(node);
		return value.equals("true") || (op ? value.equals("op") : value.equals("not op"));
	}
	
	public void print(String line) {
		out.println(line);
	}
	
	public void printError(Throwable e) {
		print("Error: " + e + (e.getStackTrace().length > 0 ? " at " + e.getStackTrace()[0] : ""));
	}
	
	/** Runs one console line; a failing line is printed. */
	public void execute(String line) {
		try {
			run(line);
		} catch(Exception e) {
			printError(e);
		}
	}
	
	private void run(String line) {
		String[] w = line.trim().split(" +");
		switch(w[0]) {
			case "": return;
			case "join":
				Player player = new Player(w[1], new Location(world, num(w[2]), num(w[3]), num(w[4])), w.length > 5 && w[5].equals("op"));
				world.addEntity(player);
				players.put(w[1], player);
				return;
			case "perm":
				for(String node : Arrays.asList(w).subList(2, w.length)) player(w[1]).addPermission(node);
				return;
			case "block":
				block(w, 1).setTypeIdAndData((int) num(w[4]), (byte) (w.length > 5 ? num(w[5]) : 0), false);
				return;
			case "show":
				Block block = block(w, 1);
				BlockState state = block.getState();
				print(w[1] + " " + w[2] + " " + w[3] + ": " + block.getType() + ":" + block.getData()
						+ (state instanceof Sign ? " [" + String.join("|", ((Sign) state).getLines()) + "]" : ""));
				return;
			case "tick":
				for(int i = 0; i < num(w[1]); i++) tick();
				return;
		}
		if(w[0].startsWith("/")) {
			command(console, line.trim().substring(1));
			return;
		}
		Player player = player(w[0]);
		String rest = line.trim().substring(w[0].length()).trim();
		if(w[1].startsWith("/")) {
			command(player, rest.substring(1));
			return;
		}
		switch(w[1]) {
			case "tab": tab(player, line.substring(line.indexOf("tab ") + 4)); return;
			case "look": player.setTargetBlock(block(w, 2)); return;
			case "hold":
				player.setItemInHand(new ItemStack((int) num(w[2]), num(w[2]) == 0 ? 0 : 1, (short) 0, (byte) (w.length > 3 ? num(w[3]) : 0)));
				return;
			case "click":
				Block clicked = block(w, 3);
				player.setTargetBlock(clicked);
				ItemStack item = player.getItemInHand().getTypeId() == 0 ? null : player.getItemInHand();
				pluginManager.callEvent(new PlayerInteractEvent(player, w[2].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK,
						item, clicked, EquipmentSlot.HAND));
				return;
			case "break":
				Block broken = block(w, 2);
				player.setTargetBlock(broken);
				BlockBreakEvent breakEvent = new BlockBreakEvent(broken, player);
				pluginManager.callEvent(breakEvent);
				if(!breakEvent.isCancelled()) broken.setType(Material.AIR);
				return;
			case "write":
				String[] words = rest.split(" ", 5);
				write(player, block(w, 2), words.length > 4 ? words[4] : "");
				return;
			case "slot":
				Inventory window = player.getOpenInventory();
				if(window == null) throw new IllegalStateException(w[0] + " has no window open");
				pluginManager.callEvent(new InventoryClickEvent(player, window, (int) num(w[2])));
				return;
			case "close": player.closeInventory(); return;
			case "where": print("[" + w[0] + "] at " + player.getLocation()); return;
		}
		throw new IllegalArgumentException("unknown line: " + line);
	}
	
	/** One server tick: due tasks, then entities move. */
	public void tick() {
		scheduler.tick();
		world.tickEntities();
	}
	
	private void command(CommandSender sender, String commandLine) {
		String[] parts = commandLine.split(" +");
		PluginCommand command = plugin.getCommand(parts[0]);
		if(command == null) {
			sender.sendMessage("Unknown command: " + parts[0]);
			return;
		}
		// In this stub the executor is called directly and its boolean is ignored. Bukkit first
		// tests the command's permission from plugin.yml and sends the usage text when onCommand
		// returns false.
		command.getExecutor().onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
	}
	
	/** Without a completer, or when it answers null, the names of the players are offered. */
	private void tab(Player player, String commandLine) {
		String[] parts = commandLine.split(" ", -1);
		PluginCommand command = plugin.getCommand(parts[0]);
		List<String> completions = command == null || command.getTabCompleter() == null ? null
				: command.getTabCompleter().onTabComplete(player, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		// On a null answer this stub lists every player name, while Bukkit offers only the names
		// that start with the last argument.
		print("[" + player.getName() + "] tab: " + (completions == null ? new ArrayList<>(players.keySet()) : completions));
	}
	
	/** The lines are split on |; unless cancelled they are written on the sign. */
	private void write(Player player, Block block, String text) {
		String[] lines = Arrays.copyOf(text.split("\\|", -1), 4);
		for(int i = 0; i < 4; i++) if(lines[i] == null) lines[i] = "";
		player.setTargetBlock(block);
		SignChangeEvent event = new SignChangeEvent(block, player, lines);
		pluginManager.callEvent(event);
		if(event.isCancelled() || !(block.getState() instanceof Sign)) return;
		Sign sign = (Sign) block.getState();
		for(int i = 0; i < 4; i++) sign.setLine(i, event.getLine(i));
		sign.update();
	}
	
	private Player player(String name) {
		if(!players.containsKey(name)) throw new IllegalArgumentException("no player " + name);
		return players.get(name);
	}
	
	private Block block(String[] w, int from) {
		return world.getBlockAt((int) num(w[from]), (int) num(w[from + 1]), (int) num(w[from + 2]));
	}
	
	private static double num(String text) {
		return Double.parseDouble(text);
	}
	
}
