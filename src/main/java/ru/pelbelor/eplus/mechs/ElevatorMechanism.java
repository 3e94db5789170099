/*
 * Runs one elevator trip from a floor request. prepareMove reads the elevator's stored blocks,
 * floors and world, and refuses the trip if the elevator is busy, the shaft is blocked or the
 * rider is off the platform; otherwise startMove launches the timers. When a block arrives,
 * moveDone rebuilds the platform, moveSign shifts the sign, doors reopen and the elevator is
 * released. The workers list is the shared busy flag: a name is added before the shaft and rider
 * checks and removed again on each later refusal and at the end of moveDone.
 */
package ru.pelbelor.eplus.mechs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.material.Door;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

import ru.pelbelor.eplus.EPlus;
import ru.pelbelor.eplus.util.Config;
import ru.pelbelor.eplus.util.DebugMsg;
import ru.pelbelor.eplus.util.Elevators;
import ru.pelbelor.eplus.util.Messages;

/**
 * Moves a platform by swapping its blocks for gravity-less falling blocks, pushing them on a
 * timer, then placing real blocks at the target height. prepareMove works a move out in static
 * fields that the next prepareMove overwrites, so each move hands its own floors and distance on to
 * its timers and cancels only its own tasks.
 */
public class ElevatorMechanism {
	
	/**
	 * Block id and data spawned as the falling block for every platform block of the trip being
	 * prepared.
	 */
	private static int PBID;
	private static byte PBData;
	/**
	 * Gap between floors; one floor step moves levelDistance+1 blocks.
	 */
	private static int levelDistance;
	/**
	 * Blocks to travel for the trip being prepared, and also the height that
	 * isWithoutImpeditiments scans.
	 */
	private static int wayDistance;
	private static int targetFloor;
	private static int currentFloor;
	private static int levelsCount;
	/**
	 * The Y the platform ends at, which isWithoutImpeditiments reads without it being passed in.
	 */
	private static int staticTargetY;
	private static World world;
	/**
	 * Names of elevators in mid-trip; a name found here makes prepareMove refuse with
	 * ElevatorWorked.
	 */
	private static List<String> workers = new ArrayList<String>();
	
	public static void prepareMove(String elevatorName, int tFloor, Player p, boolean withPlayer) {
		Elevators.update();
		FileConfiguration elevators = Elevators.elevatorsFC;
		FileConfiguration config = Config.configFC;
		List<String> blocksStrings = elevators.getStringList(elevatorName+".platformBlocks");
		List<Location> blocksLocations = new ArrayList<Location>();
		PBID = elevators.getInt(elevatorName+".floorMaterial");
		PBData = (byte) elevators.getInt(elevatorName+".floorData");
		levelDistance = elevators.getInt(elevatorName+".levelDistance");
		targetFloor = tFloor;
		currentFloor = elevators.getInt(elevatorName+".currentLevel");
		levelsCount = elevators.getInt(elevatorName+".levelsCount");
		world = Bukkit.getWorld(elevators.getString(elevatorName+".world"));
		
		for(int c=0; c < blocksStrings.size(); c++) {
			// Stored blocks are "x, y, z" integers. The +0.5 centres each spawn in its block, and
			// isOnPlatform's text compare relies on it.
			String[] coords = blocksStrings.get(c).split(", ");
			int x = Integer.parseInt(coords[0]);
			int y = Integer.parseInt(coords[1]);
			int z = Integer.parseInt(coords[2]);
			Location blockLocation = new Location(world, x+0.5, y+0.0, z+0.5);
			blocksLocations.add(blockLocation);
		}
		
		if(workers.contains(elevatorName)) {
			p.sendMessage(Messages.getMsg("ElevatorWorked"));
			return;
		}
		workers.add(elevatorName);
		
		// For example, floor 1 to 3 with levelDistance 4 gives 2*5=10 blocks, so staticTargetY is
		// the first block's Y plus 10. The first block's Y stands for the whole platform.
		if(currentFloor < targetFloor) {
			wayDistance = (targetFloor - currentFloor)*(levelDistance+1);
			staticTargetY = blocksLocations.get(0).getBlockY() + wayDistance;
		} else {
			wayDistance = (currentFloor - targetFloor)*(levelDistance+1);
			staticTargetY = blocksLocations.get(0).getBlockY() - wayDistance;
		}
		
		// Must run after staticTargetY and wayDistance are set, since it reads both.
		if(!isWithoutImpeditiments(blocksLocations)) {
			p.sendMessage(Messages.getMsg("WithImpeditiments"));
			workers.remove(elevatorName);
			return;
		}
		
		if(withPlayer && !CheckTools.isOnPlatform(p, blocksLocations)) {
			p.sendMessage(Messages.getMsg("EnterInElevator"));
			workers.remove(elevatorName);
			return;
		}
		
		List<FallingBlock> moveBlocks = preparePlatform(blocksLocations, elevatorName);
		// Marks the trip as active; moveDone plays the sound and sends its message only while this
		// is present, then clears it.
		p.setMetadata("UseElevator", new FixedMetadataValue(EPlus.plugin, elevatorName));
		p.sendMessage(Messages.getMsg("ElevatorMoves").replace("%floor%", String.valueOf(targetFloor)));
		
		if(config.getBoolean("General.CheckAndOpenDoors")) {
			// Passing false shuts the iron doors beside the platform before it leaves.
			doorsControll(world, blocksLocations, false);
		}
		startMove(moveBlocks, elevatorName, p, staticTargetY, withPlayer);
	}
	
	private static List<FallingBlock> preparePlatform(List<Location> blocks, String elevatorName) {
		List<FallingBlock> moveBlocks = new ArrayList<FallingBlock>();
		
		for(int s=0; s < blocks.size(); s++) {
			// The real block is cleared without a physics update before the entity spawns at its
			// centre.
			world.getBlockAt(blocks.get(s)).setType(Material.AIR, false);
			
			FallingBlock b = world.spawnFallingBlock(blocks.get(s), PBID, PBData);
			// With no gravity, the entity moves only by the velocity set each tick; it drops no
			// item and makes no sound.
			b.setGravity(false);
			b.setDropItem(false);
			b.setMetadata("ElevatorPlatformBlock", new FixedMetadataValue(EPlus.plugin, elevatorName));
			b.setSilent(true);
			
			moveBlocks.add(b);
		}
		
		return moveBlocks;
	}
	
	private static void startMove(List<FallingBlock> moveBlocks, String elevatorName, Player p, int targetY, boolean withPlayer) {
		Vector up = new Vector(0, 0.2F, 0);
		Vector down = new Vector(0, -0.2F, 0);
		BukkitScheduler scheduler = Bukkit.getScheduler();
		List<BukkitTask> tasks = new ArrayList<BukkitTask>();
		// Copied to locals because the static fields change on the next prepareMove; the timers
		// hand these copies to moveDone.
		int fromFloor = currentFloor, toFloor = targetFloor, distance = wayDistance;
		// The rider floats with the platform, and moveDone restores gravity.
		if(withPlayer) p.setGravity(false);
		
		for(int c=0; c < moveBlocks.size(); c++) {
			FallingBlock b = moveBlocks.get(c);

			// Direction is fixed here from the static floors as they stand when startMove runs.
			if(currentFloor < targetFloor) {
				// One timer per block runs every 2 ticks, starting next tick, and each run
				// re-applies a 0.2 vertical velocity. The rider gets the same push, with fall
				// distance reset and 20 ticks of damage immunity.
				tasks.add(scheduler.runTaskTimer(EPlus.plugin, new BukkitRunnable() {
					@Override
					public void run() {
						if(p.isOnline() && withPlayer) {
							p.setVelocity(up);
							p.setFallDistance(0);
							p.setNoDamageTicks(20);
						}
						b.setVelocity(up);
						if(CheckTools.isUpMoveDone(b, targetY, p, withPlayer)) {
							// The first block in range ends the trip; the other block timers stop
							// with it, and moveDone finishes the rest.
							tasks.forEach(task -> task.cancel());
							moveDone(moveBlocks, elevatorName, p, targetY, withPlayer, fromFloor, toFloor, distance);
							return;
						}
					}
				}, 0, 2));
			} else {
				tasks.add(scheduler.runTaskTimer(EPlus.plugin, new BukkitRunnable() {
					@Override
					public void run() {
						if(p.isOnline() && withPlayer) {
							p.setVelocity(down);
							p.setFallDistance(0);
							p.setNoDamageTicks(20);
						}
						b.setVelocity(down);
						if(CheckTools.isDownMoveDone(b, targetY, p, withPlayer)) {
							tasks.forEach(task -> task.cancel());
							moveDone(moveBlocks, elevatorName, p, targetY, withPlayer, fromFloor, toFloor, distance);
							return;
						}
					}
				}, 0, 2));
			}
		
		}
		
	}
	
	private static void moveDone(List<FallingBlock> moveBlocks, String elevatorName, Player p, int targetY, boolean withPlayer,
			int currentFloor, int targetFloor, int wayDistance) {
		// These parameters shadow the static floor fields with this trip's own values.
		World world = moveBlocks.get(0).getWorld();
		List<String> newPlatformBlocks = new ArrayList<String>();
		List<Location> blocksLocations = new ArrayList<Location>();
		FileConfiguration elevators = Elevators.elevatorsFC;
		FileConfiguration config = Config.configFC;
		
		// Sound and message depend on the UseElevator mark set in prepareMove; the sound plays at
		// pitch 0 only when enabled in config.
		if(p.hasMetadata("UseElevator")) {
			if(withPlayer) {
				Sound sound = Sound.valueOf(config.getString("General.PlaySound.Sound"));
				float volume = config.getInt("General.PlaySound.Volume");
				if(config.getBoolean("General.PlaySound.Enable"))
					world.playSound(p.getLocation(), sound, volume, 0F);
				p.sendMessage(Messages.getMsg("MoveWithPlayer"));
			}
			else {
				Sound sound = Sound.valueOf(config.getString("General.PlaySound.Sound"));
				float volume = config.getInt("General.PlaySound.Volume");
				if(config.getBoolean("General.PlaySound.Enable"))
					world.playSound(p.getLocation(), sound, volume, 0F);
				p.sendMessage(Messages.getMsg("MoveWithoutPlayer"));
			}
		}
		
		// Each entity's X and Z are read before removal. The new block goes at targetY rather than
		// the entity's own Y, so any overshoot within the 0.4 margin is discarded.
		for(int i = 0; i < moveBlocks.size(); i++) {
			FallingBlock fb = moveBlocks.get(i);
			Location l = fb.getLocation();
			
			fb.setVelocity(new Vector(0, -0.2, 0));
			fb.remove();
			Block platformBlock = world.getBlockAt(l.getBlockX(), targetY, l.getBlockZ());
			
			newPlatformBlocks.add(String.valueOf(l.getBlockX())+", "+String.valueOf(targetY)+", "+String.valueOf(l.getBlockZ()));
			blocksLocations.add(platformBlock.getLocation());
			
			fb.removeMetadata("ElevatorPlatformBlock", EPlus.plugin);
			// Placed with physics on, using the id and data the falling block carried.
			platformBlock.setTypeIdAndData(fb.getBlockId(), fb.getBlockData(), true);
		}
		p.setGravity(true);
		// Set before moveSign, whose save writes these values along with the new sign location.
		elevators.set(elevatorName+".platformBlocks", newPlatformBlocks);
		elevators.set(elevatorName+".currentLevel", targetFloor);
		moveSign(elevatorName, moveBlocks, currentFloor, targetFloor, wayDistance);
		
		if(config.getBoolean("General.CheckAndOpenDoors")) {
			// Passing true opens the iron doors beside the platform at its new height.
			doorsControll(world, blocksLocations, true);
		}
		if(withPlayer) {
			// The rider is teleported to 1.1 above the new platform Y, keeping X, Z and facing,
			// then given a small upward push.
			String pb = newPlatformBlocks.get(0);
			int pbY = Integer.parseInt(pb.split(", ")[1]);
			Location pLoc = p.getLocation();
			double x = pLoc.getX();
			double z = pLoc.getZ();
			Location teleport = new Location(world, x, pbY+1.1, z, pLoc.getYaw(), pLoc.getPitch());
			p.teleport(teleport);
			p.setVelocity(new Vector(0, 0.1F, 0));
		}
		
		p.removeMetadata("UseElevator", EPlus.plugin);
		// Freeing the name last is what lets the elevator take a new trip.
		workers.remove(elevatorName);
	}
	
	private static void moveSign(String elevatorName, List<FallingBlock> moveBlocks, int currentFloor, int targetFloor, int wayDistance) {
		FileConfiguration elevators = Elevators.elevatorsFC;
		FileConfiguration config = Config.configFC;
		String[] coords = elevators.getString(elevatorName+".signLocation").split(", ");
		World world = Bukkit.getWorld(elevators.getString(elevatorName+".world"));
		int curSignValueY = Integer.parseInt(coords[1]);
		Block signBlock = world.getBlockAt(Integer.parseInt(coords[0]), curSignValueY, Integer.parseInt(coords[2]));
		Sign targetSign = (Sign) signBlock.getState();
		
		int newSignValueY = curSignValueY;
		// The sign moves the same distance as the platform; e.g. a sign at Y 66 rising 10 blocks
		// ends at 76.
		if(currentFloor < targetFloor) newSignValueY = curSignValueY + wayDistance;
		else newSignValueY = curSignValueY - wayDistance;
		
		Block newBlock = world.getBlockAt(Integer.parseInt(coords[0]), newSignValueY, Integer.parseInt(coords[2]));
		// The new block copies the old sign's type id and raw data, which carries over its wall
		// facing.
		newBlock.setTypeIdAndData(targetSign.getTypeId(), targetSign.getRawData(), false);
		Sign newSign = (Sign) newBlock.getState();
		
		List<String> signLines = config.getStringList("General.SignContent");
		for(int i=0; i < signLines.size(); i++) {
			// Lines are rebuilt from the template: & becomes §, and %name%, %cur_level% (the floor
			// reached) and %max_level% (levelsCount) are filled in.
			newSign.setLine(i, signLines.get(i).replace("&", "§").replace("%name%", elevatorName).replace("%cur_level%", String.valueOf(targetFloor)).replace("%max_level%", String.valueOf(Elevators.elevatorsFC.getInt(elevatorName + ".levelsCount"))));
		}
		
		String newSignLocation = coords[0] + ", " + newSignValueY + ", " + coords[2];
		elevators.set(elevatorName+".signLocation", newSignLocation);
		try {
			elevators.save(Elevators.elevatorsFile);
			DebugMsg.Send("Sign location of elevator "+elevatorName+" set on "+newSignLocation);
		} catch (IOException e) { e.printStackTrace();}
		Elevators.update();
		
		// The new sign is written before the old block is cleared to air.
		newSign.update();
		signBlock.setType(Material.AIR);
	}
	
	private static boolean isWithoutImpeditiments(List<Location> blocksLocations) {
		int targetY = staticTargetY;
		
		for(int c = 0; c < blocksLocations.size(); c++) {
			Location loc = blocksLocations.get(c);
			int x = loc.getBlockX();
			int y = loc.getBlockY();
			int z = loc.getBlockZ();
			
			// Each platform block scans wayDistance blocks toward the target; only air, wall signs
			// and barriers count as free.
			if(y < targetY) {
				for(int i=1; i <= wayDistance; i++) {
					Material m = world.getBlockAt(x, y+i, z).getType();
					if(m != Material.AIR && m != Material.WALL_SIGN && m != Material.BARRIER) {
						return false;
					}
				}
			} else {
				for(int i=1; i <= wayDistance; i++) {
					Material m = world.getBlockAt(x, y-i, z).getType();
					if(m != Material.AIR && m != Material.WALL_SIGN && m != Material.BARRIER) {
						return false;
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Looks one block above each platform block at its four horizontal neighbours for iron door
	 * blocks, then sets every door found open or shut. A door beside two platform blocks is listed
	 * and set twice.
	 */
	private static void doorsControll(World world, List<Location> platformBlocks, boolean doOpen) {
		List<Block> aroundDoors = new ArrayList<Block>();
		
		for(Location l : platformBlocks) {
			Block plusX = world.getBlockAt(l.getBlockX()+1, l.getBlockY()+1, l.getBlockZ());
			Block plusZ = world.getBlockAt(l.getBlockX(), l.getBlockY()+1, l.getBlockZ()+1);
			Block minusX = world.getBlockAt(l.getBlockX()-1, l.getBlockY()+1, l.getBlockZ());
			Block minusZ = world.getBlockAt(l.getBlockX(), l.getBlockY()+1, l.getBlockZ()-1);
			
			if(plusX.getType() == Material.IRON_DOOR_BLOCK) aroundDoors.add(plusX); 
			if(plusZ.getType() == Material.IRON_DOOR_BLOCK) aroundDoors.add(plusZ); 
			if(minusX.getType() == Material.IRON_DOOR_BLOCK) aroundDoors.add(minusX); 
			if(minusZ.getType() == Material.IRON_DOOR_BLOCK) aroundDoors.add(minusZ); 
		}
		if(aroundDoors.isEmpty()) return;
		else {
			for(Block b : aroundDoors) {
				BlockState bdata = b.getState();
				// The state's material data is read as a Door, changed, then written back through
				// update.
				Door d = (Door) bdata.getData();
				d.setOpen(doOpen);
				bdata.setData(d);
				bdata.update();
			}
		}
	}
	
}
