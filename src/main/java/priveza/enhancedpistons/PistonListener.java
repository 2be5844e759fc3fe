/*
 * Lets pistons push, and sticky pistons pull, the blocks enabled in the configuration, carrying
 * the contents of chests, furnaces and dispensers. Placing a piston schedules a synthetic physics
 * event for the next tick. A physics event on a piston schedules a power check, which tries a push
 * when the piston or a neighbour is powered. Retracting a sticky piston schedules a pull. Both
 * paths end in changeMovingBlock, which checks the material with the plugin and hands off to a
 * per-type move that shifts the block one cell.
 */
package priveza.enhancedpistons;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Furnace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class PistonListener implements Listener {
	EnhancedPistons plugin;
	/**
	 * A facing value from 0 to 5 indexes this array directly, and opposite faces sit in pairs
	 * (0/1, 2/3, 4/5), so adding or subtracting one reverses a direction.
	 */
	private BlockFace[] faces = new BlockFace[] { 
			BlockFace.DOWN, BlockFace.UP, BlockFace.EAST, 
			BlockFace.WEST, BlockFace.NORTH, BlockFace.SOUTH };

	public PistonListener(EnhancedPistons instance) {
		plugin = instance;
	}

	@EventHandler
	public void pistonPlaced(BlockPlaceEvent ev) {
		// The check happens a tick later: ScheduledPiston raises a physics event, which
		// blockPhysics below turns into a power check.
		if (ev.getBlock().getType() == Material.PISTON_BASE
				|| ev.getBlock().getType() == Material.PISTON_STICKY_BASE)
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new ScheduledPiston(ev.getBlock()));

	}
	
	@EventHandler
	public void blockPhysics(BlockPhysicsEvent ev) {
		if (ev.getBlock().getType() == Material.PISTON_BASE
				|| ev.getBlock().getType() == Material.PISTON_STICKY_BASE) {
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new ScheduledPowerCheck(ev.getBlock()));
		}
	}

	@EventHandler
	public void pistonRetract(BlockPistonRetractEvent ev) {
		if (ev.getBlock().getType() == Material.PISTON_STICKY_BASE) {
			// Subtracting 8 turns the extended sticky piston's data into the facing index for
			// faces. The pull runs on a later tick, after the server has cleared the head cell.
			byte data = (byte) (ev.getBlock().getData() - 8);
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> changeMovingBlock(ev.getBlock(), data, true));
		}
	}

	/**
	 * With retract false, the block one cell ahead is pushed one cell further, but only if the
	 * cell beyond it is empty or liquid. With retract true, the block two cells ahead moves one
	 * cell back toward the piston.
	 */
	private void changeMovingBlock(Block block, byte data, boolean retract) {
		// Facings above 5 have no entry in faces, so nothing moves.
		if (data > 5)
			return;
		Block moveBlock = block.getRelative(faces[data], retract ? 2 : 1);
		int typeId = moveBlock.getTypeId();
		// A material not enabled in the configuration stops here, before any world change.
		if (!plugin.pistonChange(Material.getMaterial(typeId)))
			return;
		if (!retract && !block.getRelative(faces[data], 2).isLiquid()
				&& !block.getRelative(faces[data], 2).isEmpty())
			return;
		// Reverses the direction for a pull. For example, a piston facing EAST (2) becomes 3,
		// WEST, so the block two cells east moves one cell west, next to the piston.
		if (retract) {
			if (data % 2 == 0)
				data++;
			else
				data--;
		}
		if (typeId == Material.CHEST.getId())
			moveChest(moveBlock, data);
		else if (typeId == Material.FURNACE.getId())
			moveFurnace(moveBlock, data);
		else if (typeId == Material.DISPENSER.getId())
			moveDispenser(moveBlock, data);
		else if(typeId == Material.OBSIDIAN.getId()) {
			// A block without an inventory is moved by setting the old cell to air and placing the
			// same type in the new cell.
			moveBlock.setTypeId(Material.AIR.getId());
			moveBlock.getRelative(faces[data]).setTypeId(Material.OBSIDIAN.getId());
		}
		else if(typeId == Material.BEDROCK.getId()) {
			moveBlock.setTypeId(Material.AIR.getId());
			moveBlock.getRelative(faces[data]).setTypeId(Material.BEDROCK.getId());
		}
	}

	/**
	 * Contents and facing are read from the old chest before it becomes air, then written into a
	 * new chest one cell along faces[data]; newBlock is read only for its location.
	 */
	private void moveChest(Block moveBlock, byte data) {
		Chest chest = (Chest) moveBlock.getState();
		byte facing = moveBlock.getData();
		ItemStack[] stack = chest.getBlockInventory().getContents();
		// Emptying the old inventory before removal leaves the items held only in the saved array.
		chest.getBlockInventory().setContents(new ItemStack[0]);
		BlockState newBlock = moveBlock.getRelative(faces[data]).getState();

		World world = moveBlock.getWorld();
		world.getBlockAt(chest.getLocation()).setTypeId(Material.AIR.getId());
		world.getBlockAt(newBlock.getLocation()).setTypeId(Material.CHEST.getId());
		Chest blockState = ((Chest) world.getBlockAt(newBlock.getLocation()).getState());
		blockState.getBlockInventory().setContents(stack);
		// The facing is applied last, after setTypeId has created the new chest.
		world.getBlockAt(newBlock.getLocation()).setData(facing);
	}

	/**
	 * Same steps as moveChest, using the furnace inventory.
	 */
	private void moveFurnace(Block moveBlock, byte data) {
		Furnace furnace = (Furnace) moveBlock.getState();
		byte facing = moveBlock.getData();
		ItemStack[] stack = furnace.getInventory().getContents();
		furnace.getInventory().setContents(new ItemStack[0]);
		BlockState newBlock = moveBlock.getRelative(faces[data]).getState();

		World world = moveBlock.getWorld();
		world.getBlockAt(furnace.getLocation()).setTypeId(Material.AIR.getId());
		world.getBlockAt(newBlock.getLocation()).setTypeId(Material.FURNACE.getId());
		Furnace blockState = ((Furnace) world.getBlockAt(newBlock.getLocation()).getState());
		blockState.getInventory().setContents(stack);
		world.getBlockAt(newBlock.getLocation()).setData(facing);
	}

	/**
	 * Same steps as moveChest, using the dispenser inventory.
	 */
	private void moveDispenser(Block moveBlock, byte data) {
		Dispenser dispenser = (Dispenser) moveBlock.getState();
		byte facing = moveBlock.getData();
		ItemStack[] stack = dispenser.getInventory().getContents();
	    dispenser.getInventory().setContents(new ItemStack[0]);
		BlockState newBlock = moveBlock.getRelative(faces[data]).getState();

		World world = moveBlock.getWorld();
		world.getBlockAt(dispenser.getLocation()).setTypeId(Material.AIR.getId());
		world.getBlockAt(newBlock.getLocation()).setTypeId(Material.DISPENSER.getId());
		Dispenser blockState = ((Dispenser) world.getBlockAt(newBlock.getLocation()).getState());
		blockState.getInventory().setContents(stack);
		world.getBlockAt(newBlock.getLocation()).setData(facing);
	}
	
	
	/**
	 * Runs on the tick after placement and raises a physics event for the piston's block, which
	 * blockPhysics handles like any other, scheduling a power check.
	 */
	private class ScheduledPiston implements Runnable {

		private Block block;
		
		public ScheduledPiston(Block b) {
			block = b;
		}
		
		public void run() {
			plugin.getServer().getPluginManager().callEvent(new BlockPhysicsEvent(block.getWorld().getBlockAt(block.getLocation()), 34));
		}
		
	}
	
	private class ScheduledPowerCheck implements Runnable {

		private Block piston;
		
		public ScheduledPowerCheck(Block p) {
			piston = p;
		}
		
		public void run() {
			// Passes the piston's raw data as the facing, so only data from 0 to 5 can push; a
			// higher value is rejected in changeMovingBlock.
			if(piston.getBlockPower() > 0 || abovePistonPowered() || pistonPowered(piston))
				changeMovingBlock(piston, piston.getData(), false);
		}
		
		/**
		 * True only when the block directly above is a piston that itself receives power.
		 */
		private boolean abovePistonPowered() {
			Block above = piston.getRelative(BlockFace.UP);
			if((above.getType().equals(Material.PISTON_BASE) || above.getType().equals(Material.PISTON_STICKY_BASE))
					&& above.getBlockPower() > 0)
				return true;
			return false;
		}
		
		/**
		 * Counts power arriving through any of the six neighbours whose material isBlock lists.
		 */
		private boolean pistonPowered(Block piston) {
			for(BlockFace face: faces) {
				Block b = piston.getRelative(face);
				if(isBlock(b.getType()) && b.getBlockPower() > 0)
					return true;
			}
			return false;
		}
		
		@SuppressWarnings("deprecation")
		private boolean isBlock(Material mat) {
			if(mat.equals(Material.BEDROCK) || mat.equals(Material.BOOKSHELF) || mat.equals(Material.BRICK) ||
					mat.equals(Material.BURNING_FURNACE) || mat.equals(Material.CACTUS) || mat.equals(Material.CLAY) ||
					mat.equals(Material.CLAY_BRICK) || mat.equals(Material.COAL_ORE) || mat.equals(Material.COBBLESTONE) ||
					mat.equals(Material.DIAMOND_BLOCK) || mat.equals(Material.DIAMOND_ORE) || mat.equals(Material.DISPENSER) ||
					mat.equals(Material.DOUBLE_STEP) || mat.equals(Material.FURNACE) || mat.equals(Material.IRON_BLOCK) ||
					mat.equals(Material.JACK_O_LANTERN) || mat.equals(Material.JUKEBOX) || mat.equals(Material.LAPIS_BLOCK) ||
					mat.equals(Material.LAPIS_ORE) || mat.equals(Material.LOG) || mat.equals(Material.MELON_BLOCK) ||
					mat.equals(Material.MOB_SPAWNER) || mat.equals(Material.MOSSY_COBBLESTONE) || mat.equals(Material.NETHERRACK) ||
					mat.equals(Material.NETHER_BRICK) || mat.equals(Material.NOTE_BLOCK) || mat.equals(Material.OBSIDIAN) ||
					mat.equals(Material.PUMPKIN) || mat.equals(Material.REDSTONE_ORE) || mat.equals(Material.SAND) ||
					mat.equals(Material.SANDSTONE) || mat.equals(Material.SMOOTH_BRICK) || mat.equals(Material.SMOOTH_STAIRS) ||
					mat.equals(Material.SNOW_BLOCK) || mat.equals(Material.SOIL) || mat.equals(Material.SOUL_SAND) ||
					mat.equals(Material.SPECKLED_MELON) || mat.equals(Material.SPONGE) || mat.equals(Material.STONE) ||
					mat.equals(Material.SUGAR_CANE_BLOCK) || mat.equals(Material.WOOD) || mat.equals(Material.WOOL) ||
					mat.equals(Material.WORKBENCH))
				return true;
			 return false;
		}
		
	  }

}
