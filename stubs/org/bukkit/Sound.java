// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit;

/**
 * Stand-in for the Bukkit API: a few of the 1.12 sound names.
 */
public enum Sound {
	
	BLOCK_NOTE_PLING, BLOCK_PISTON_EXTEND, ENTITY_EXPERIENCE_ORB_PICKUP
	
}
