// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.material;

/**
 * Stand-in for the Bukkit API: a door's data, bit 0x4 of the lower half telling it is open.
 */
public class Door extends MaterialData {
	
	public Door(int type, byte data) {
		super(type, data);
	}
	
	public void setOpen(boolean open) {
		setData((byte) (open ? getData() | 0x4 : getData() & ~0x4));
	}
	
}
