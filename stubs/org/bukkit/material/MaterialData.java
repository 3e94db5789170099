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
