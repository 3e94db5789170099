/*
 * Position tests for an elevator move: whether a player stands on a platform block, and whether a
 * rising or sinking falling block, and optionally its rider, has reached the target Y.
 */
package ru.pelbelor.eplus.mechs;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;

public class CheckTools {
	
	public static boolean isOnPlatform(Player p, List<Location> block) {
		// Compares the block-centered position below the player with the platform block locations as text
		String coordsPlayer = String.valueOf(p.getLocation().getBlockX()+0.5)+", "+String.valueOf(p.getLocation().getBlockY()-1.0)+", "+String.valueOf(p.getLocation().getBlockZ()+0.5);
		
		for(int c=0; c < block.size(); c++) {
			// This matches because prepareMove builds platform locations at x+0.5, y+0.0, z+0.5.
			// For example, a player in block 10, 65, -3 yields "10.5, 64.0, -2.5", the same text
			// as the block beneath them.
			String coordsBlock = String.valueOf(block.get(c).getX())+", "+String.valueOf(block.get(c).getY())+", "+String.valueOf(block.get(c).getZ());
			if(coordsPlayer.equals(coordsBlock)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isUpMoveDone(FallingBlock b, int targetY, Player p, boolean withPlayer) {
		double bY = b.getLocation().getY();
		double pY = p.getLocation().getY();
		
		if(withPlayer) {
			// The move is done once the block is within 0.4 below targetY, e.g. targetY 70 with
			// the block at 69.6. With a rider, the player's Y must also be within 1.4 below it.
			if(bY+0.4 >= targetY && pY+1.4 >= targetY) {
				return true;
			}
		} else if(bY+0.4 >= targetY) {
			return true;
		}
		
		return false;
	}
	public static boolean isDownMoveDone(FallingBlock b, int targetY, Player p, boolean withPlayer) {
		double bY = b.getLocation().getY();
		double pY = p.getLocation().getY();
		
		if(withPlayer) {
			// Mirror of the upward test: the block must be within 0.4 above targetY and the rider
			// within 1.4 above.
			if(bY-0.4 <= targetY && pY-1.4 <= targetY) {
				return true;
			}
		} else if(bY-0.4 <= targetY) {
			return true;
		}
		
		return false;
	}
	
}
