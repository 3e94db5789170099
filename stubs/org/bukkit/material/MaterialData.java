// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.material;

/**
 * Stand-in for the Bukkit API: a material id with its data byte.
 */
public class MaterialData {
	
	private byte data;
	
	public MaterialData(int type, byte data) {
		this.data = data;
	}
	
	public byte getData() { return data; }
	public void setData(byte data) { this.data = data; }
	
}
