// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.block;

/**
 * Stand-in for the Bukkit API: a copy of a sign and its four lines.
 */
public class Sign extends BlockState {
	
	private final String[] stored;
	private final String[] lines;
	
	public Sign(Block block, String[] stored) {
		super(block);
		this.stored = stored;
		this.lines = stored.clone();
	}
	
	public String getLine(int index) { return lines[index]; }
	public String[] getLines() { return lines.clone(); }
	public void setLine(int index, String line) { lines[index] = line; }
	
	@Override
	public boolean update() {
		super.update();
		System.arraycopy(lines, 0, stored, 0, 4);
		return true;
	}
	
}
