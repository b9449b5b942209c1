/*
 * Enforces the rules of an arena bow match by listening to Bukkit player, block, damage and
 * inventory events, and it acts only on players that Arenas reports as being in an arena. Arrow
 * hits between players apply a fixed damage and a reward. Deaths pass through onDeath into
 * deathPlayer, which lowers lives and counts kills. The respawn that follows either returns the
 * player to a random spawn with a fresh kit or makes them a spectator once their lives reach zero.
 * Most other handlers cancel drops, block edits, hunger, clicks, commands and damage by the
 * arena's GameState, while held-item clicks and menu clicks, matched by title through a
 * version-dependent API, drive the leave, spectate and achievement actions.
 */
package rensabex.oitc.Event;

import rensabex.oitc.Game.Arena;
import rensabex.oitc.Game.Arenas;
import rensabex.oitc.Game.GameState;
import rensabex.oitc.Main;
import rensabex.oitc.StatsManager.StatsManager;
import rensabex.oitc.Utils.Title;
import rensabex.oitc.Utils.Title_11;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class GameEvents implements Listener
{
	/**
	 * Shared plugin instance that supplies the main config, the message config msg, the
	 * IngameKills map, kit setup through setInventory, and spectator checks.
	 */
	Main plugin;
	public GameEvents(Main plugin)
	{
		this.plugin = plugin;
	}
	
    	      /**
    	       * Cancels every item drop by an arena player, whatever the game state, then resends
    	       * the inventory one tick later so the client is resynced after the cancellation has
    	       * taken effect.
    	       */
    	      @EventHandler
    		  public void onDrop(PlayerDropItemEvent e)
    		  {
    		    final Player player = e.getPlayer();
    		    if (Arenas.isInArena(player)) {
    		      e.setCancelled(true);
    		      Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable()
    		      {
    		        public void run()
    		        {
    		          player.updateInventory();
    		        }
    		      }, 1L);
    		    }
    		  }

		
    	  
    	  /**
    	   * Handles arrow hits between players. The victim's arena decides the state check, and
    	   * the shooter only has to be in some arena.
    	   */
    	  @EventHandler
    	  public void onHit(EntityDamageByEntityEvent e)
    	  {
    	    if ((e.getEntity() instanceof Player)) {
    	      if ((e.getDamager() instanceof Arrow))
    	      {
    	        Arrow arrow = (Arrow)e.getDamager();
    	        if ((arrow.getShooter() instanceof Player)) {
    	          StatsManager stats = new StatsManager(this.plugin);
    	          Player attacker = (Player)arrow.getShooter();
    	          Player player = (Player)e.getEntity();
    	          if ((Arenas.isInArena(player)) && (Arenas.isInArena(attacker))) {
   	            Arena arena = Arenas.getArena(player);
    	            if (arena.getState() == GameState.INGAME){
    	            // Names are compared ignoring case, so a player hit by their own arrow goes to
    	            // the cancel branch instead of taking damage.
    	            if (!player.getName().equalsIgnoreCase(attacker.getName()))
    	            {
    	              // A fixed damage of 60 is set whatever the bow draw. The hit is counted and
    	              // the shooter rewarded here, at impact, and not when the victim's death is
    	              // processed.
    	              e.setDamage(60);
    	              stats.addHit(attacker, 1);
    	              // Removing the arrow entity means it cannot be picked up and shot again.
    	              arrow.remove();
    	              arena.giveReward(attacker, "kill");
    	            }
    	            else if (player.getName().equalsIgnoreCase(attacker.getName()))
    	            {
    	              e.setCancelled(true);

     	            }}
    	          }
    	        }
    	      }
    	    }
    	  }

    /**
     * Freezes hunger for arena players in each of the five listed states, and leaves food changes
     * alone for anyone outside an arena.
     */
    @EventHandler
    public void onfoodlevel(FoodLevelChangeEvent e){
    	Player player = (Player) e.getEntity();
        Arena arena = Arenas.getArena(player);
    	 if(!Arenas.isInArena(player))
   	    return;	 

    	
    	 if (arena.getState() == GameState.INGAME){
      	    e.setCancelled(true);
      	  }
         if (arena.getState() == GameState.LOBBY){
        	    e.setCancelled(true);
       	  }
         if (arena.getState() == GameState.STARTING){
        	    e.setCancelled(true);
         }
         if (arena.getState() == GameState.STOPPING){
      	    e.setCancelled(true);
         }
         if (arena.getState() == GameState.PREGAME){
        	    e.setCancelled(true);
       	  }
    }
    	  /**
    	   * Removes any arrow shot by an arena player while the shooter's arena is INGAME, whether
    	   * it struck a block or an entity, and counts it as fired in the shooter's stats.
    	   */
    	  @EventHandler
    	  public void onProjHit(ProjectileHitEvent e)
    	  {
    	    if ((e.getEntity() instanceof Arrow))
    	    {
    	      Arrow arrow = (Arrow)e.getEntity();
    	      if ((arrow.getShooter() instanceof Player)) {
    	        Player shooter = (Player)arrow.getShooter();
    	        if (Arenas.isInArena(shooter)) {
    	          Arena arena = Arenas.getArena(shooter);
    	          if (arena.getState() == GameState.INGAME) {
    	            arrow.remove();
   	             StatsManager stats = new StatsManager(this.plugin);
    	            stats.addFired(shooter, 1);
    	          }
    	        } 
    	      }
    	    }
    	  }
    	   	  
    	  /**
    	   * Stops block breaking by arena players in each of the five listed states. Players
    	   * outside arenas are not affected.
    	   */
    	  @EventHandler
    	  public void onBreak(BlockBreakEvent e)
    	  {
    		Player player = e.getPlayer();
    	    Arena arena = Arenas.getArena(player);
    	    if(!Arenas.isInArena(player))
    		    return;	 

    	    if (arena.getState() == GameState.INGAME){
    	    e.setCancelled(true);
    	  }
    	    if (arena.getState() == GameState.STARTING){
        	    e.setCancelled(true);
        	  }
    	    if (arena.getState() == GameState.LOBBY){
        	    e.setCancelled(true);
        	  }
            if (arena.getState() == GameState.STOPPING){
         	    e.setCancelled(true);
           }
            if (arena.getState() == GameState.PREGAME){
        	    e.setCancelled(true);
       	  }
    	  }
    	  
    	  /**
    	   * Mirrors onBreak for block placing, with the same five states.
    	   */
    	  @EventHandler
    	  public void onPlace(BlockPlaceEvent e)
    	  {
       		Player player = e.getPlayer();
    	    Arena arena = Arenas.getArena(player);
    	    if(!Arenas.isInArena(player))
    		    return;	
    	    if (arena.getState() == GameState.INGAME){
   	    	    e.setCancelled(true);
   	    	  }
    	    if (arena.getState() == GameState.STARTING){
      	    e.setCancelled(true);
      	  }
    	    if (arena.getState() == GameState.LOBBY){
      	    e.setCancelled(true);
      	  }
          if (arena.getState() == GameState.STOPPING){
       	    e.setCancelled(true);
         }
          if (arena.getState() == GameState.PREGAME){
      	    e.setCancelled(true);
     	  }
    	  }
    	  
    	  /**
    	   * Runs at MONITOR, so the respawn location set here is applied after the other listeners
    	   * have run. It does nothing unless the arena is INGAME.
    	   */
    	  @EventHandler(priority = EventPriority.MONITOR)
   
    	  public void onRespawn(final PlayerRespawnEvent e)
    	  {
    	    final Player player = e.getPlayer();
    	    if(!Arenas.isInArena(player))
    		    return;	
	  	  Arena arena = Arenas.getArena(player);
	  	  if (arena.getState() != GameState.INGAME)return;
    	    
	  	  
	  	  // deathPlayer has already lowered the lives during onDeath, before this respawn, so a
	  	  // player whose count reached 0 is eliminated here. For example, 1 life before the kill
	  	  // becomes 0, which leads to spectating. A player with no lives entry always takes the
	  	  // normal respawn path below.
	  	  if ((arena.lives.containsKey(player)) && (arena.lives.get(player) <= 0)) {
    	    	        arena.addSpectator(player);
    	    	        // The player is moved to the respawn location after this event, so it is set
    	    	        // to the spectator place that addSpectator teleported to.
    	    	        e.setRespawnLocation(player.getLocation());
    	    	        
    	    	        // & is turned into the § color prefix and %name% into the eliminated
    	    	        // player's name before the message goes to everyone in the arena.
    	    	        arena.sendAll(this.plugin.msg.getConfig().getString("Game.player-elimanted-message")
    	    	          .replaceAll("&", "§").replaceAll("%name%", player.getName()));
    	    	        
    	    	        // Asks the server for one more respawn of the eliminated player, one tick
    	    	        // after this event.
    	    	        new BukkitRunnable()
    	    	        {
    	    	          public void run()
    	    	          {
    	    	        	  player.spigot().respawn();
    	    	        	  
    	    	          }
    	    	        }
    	    	        .runTaskLater(this.plugin, 1L);
    	    	        return;
    	    	      }

    	          
    	    	      // Surviving players reappear at a random arena spawn. The inventory is
    	    	      // cleared first so that setInventory builds the kit on an empty inventory,
    	    	      // and it is then resent to the client.
    	    	      e.setRespawnLocation(arena.getRandomSpawn());
    	    	      
    	    	      player.getInventory().clear();
    	    	      this.plugin.setInventory(player);
    	    	      player.updateInventory();

    	    	    }
    	    	    
    	        /**
    	         * Replaces melee damage with the configured Items.Sword.Damage when an arena
    	         * player whose arena is INGAME hits another player while holding the configured
    	         * sword material. Any other held item deals normal damage.
    	         */
    	        @EventHandler
    	        public void onSwordDamage(EntityDamageByEntityEvent event) {
    	          // Arrows and other non-player damagers are handled elsewhere
    	          if (!(event.getDamager() instanceof Player))
    	        	  return;
    	          Player player = (Player) event.getDamager();
    	    	    	          if(!Arenas.isInArena(player))
    	    	    		          return;
    	    	    	          Arena arena = Arenas.getArena(player);
    	    	    	          
    	    	    	          
    	    	          if (arena.getState() == GameState.INGAME)
    	    	        	  if ((event.getEntity() instanceof Player)) {
    	    	            if ((event.getDamager() instanceof Player)) {
    	    	              // Items.Sword.Material must be an exact Material constant name, or
    	    	              // Material.valueOf throws on every such hit.
    	    	              if (player.getInventory().getItemInHand().getType() == Material.valueOf(this.plugin.getConfig().getString("Items.Sword.Material"))) {
    	    	                event.setDamage(this.plugin.getConfig().getDouble("Items.Sword.Damage"));

    	    	              }
    	    	            }
    	    	          }
    	    	        }
    	        /**
    	         * The click handlers use only getType() of these two stacks, and both are
    	         * STAINED_CLAY, so the colored display name is what tells the locked and unlocked
    	         * items apart.
    	         */
    	        ItemStack redClay = new ItemStack(Material.STAINED_CLAY, 1, (short) 14);
    	        ItemStack greenClay = new ItemStack(Material.STAINED_CLAY, 1, (short) 5);

    	        /**
    	         * Teleports an arena player to the location of the online player whose name, with
    	         * colors stripped, is the display name of the item clicked in the spectate menu.
    	         */
    	        @EventHandler
    	    	  public void onSpectateMenuClick(InventoryClickEvent e){
    	    	  
    	        
    	    	  String version;
    	    	    try {
    	    	      // Reads the server implementation package, for example
    	    	      // org.bukkit.craftbukkit.v1_14_R1, and takes its fourth dot-separated part,
    	    	      // v1_14_R1. A package with fewer parts ends the handler without doing
    	    	      // anything.
    	    	      version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
    	    	    }
    	    	    catch (ArrayIndexOutOfBoundsException whatVersionAreYouUsingException) {
    	    	      return;
    	    	    }
    	    		  Player player = (Player)e.getWhoClicked();
    	    		  ItemStack item = e.getCurrentItem();
    		          Inventory inv = e.getInventory();
    	    		  if(Arenas.isInArena(player)){
    	    			  // On 1.14 the title is read from the InventoryView. On other versions
    	    			  // the else branch reads it from Inventory.getName.
    	    			  if (version.startsWith("v1_14_")) {
      	    			    InventoryView inv114 = e.getView();
    		        	// The configured title has & turned into § before the comparison, so the
    		        	// menu title in the config can be written with & color codes.
    		        	if (inv114.getTitle().equals(this.plugin.msg.getConfig().getString("Menu.Spectate.title").replaceAll("&", "§"))) {
    	    				// Keeps clicks whose slot index matches the raw index in the view,
    	    				// which is the case for the menu's own slots.
    	    				if (e.getSlot() == e.getRawSlot()) {	
    	    			    if (e.getCurrentItem() == null) {
    	    			    return;
    	    			    }
    	    			    if (!item.hasItemMeta()) {
    	    			    return;}
    	    			    
    	    			    // The cancel comes only after the null and meta checks, so clicks on
    	    			    // empty slots or on items without meta are not cancelled by this
    	    			    // handler.
    	    			    e.setCancelled(true);
    	    			    // The stripped display name has to be an exact online player name for
    	    			    // getPlayerExact to find the target.
    	    			    String playername = ChatColor.stripColor(item.getItemMeta().getDisplayName());
    	    			    Player p = Bukkit.getPlayerExact(playername);
    	    			    player.teleport(p.getLocation());
    	    				}
    	    				
    	    			  
    	    			  }
    	    			  }else if (inv.getName().equals(this.plugin.msg.getConfig().getString("Menu.Spectate.title"))) {
    	    				  if (e.getSlot() == e.getRawSlot()) {	
      	    			    if (e.getCurrentItem() == null) {
      	    			    return;
      	    			    }
      	    			    if (!item.hasItemMeta()) {
      	    			    return;}
      	    			    
      	    			    e.setCancelled(true);
      	    			    String playername = ChatColor.stripColor(item.getItemMeta().getDisplayName());
      	    			    Player p = Bukkit.getPlayerExact(playername);
      	    			    player.teleport(p.getLocation());
      	    				}
    	    			  }
    	    		  }
    	    	  }
    	    	  
    	        /**
    	         * Locked-achievements item in the unlocked menu opens the red achievements view.
    	         * This handler, onSpectateMenuClick and onUnlockedAchievementsClick all receive
    	         * every inventory click.
    	         */
    	        @EventHandler
    	    	  public void onLockedAchievementsClick(InventoryClickEvent e){
    	    	  
    	        
    	    	  String version;
    	    	    try {
    	    	      version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
    	    	    }
    	    	    catch (ArrayIndexOutOfBoundsException whatVersionAreYouUsingException) {
    	    	      return;
    	    	    }
    	    		  Player player = (Player)e.getWhoClicked();
    	    		  ItemStack item = e.getCurrentItem();
    		          Inventory inv = e.getInventory();
    	    		  // The arena is looked up before the in-arena check, but it is used only
    	    		  // inside that check.
    	    		  Arena arena = Arenas.getArena(player);

    	    		  if(Arenas.isInArena(player)){
    	    			  if (version.startsWith("v1_14_")) {
      	    			    InventoryView inv114 = e.getView();
    		        	if (inv114.getTitle().equals(this.plugin.msg.getConfig().getString("Menu.Unlocked_Achievements.title").replaceAll("&", "§"))) {
    	    				if (e.getSlot() == e.getRawSlot()) {	
    	    			    if (e.getCurrentItem() == null) {
    	    			    return;
    	    			    }
    	    			    if (!item.hasItemMeta()) {
    	    			    return;}
    	    			    
    	    			    e.setCancelled(true);
    	    			    // Only red clay named exactly §c§lLocked Achievements, color codes
    	    			    // included, opens the locked view. Other items with meta in this menu
    	    			    // are cancelled and nothing else happens.
    	    			    if (item.getType().equals(redClay.getType())&&item.getItemMeta().getDisplayName().equals("§c§lLocked Achievements")) {
    	    			        arena.lockedAchievementsMenu(player);
  	    			    	 return;} 
    	    				}
    	    				
    	    			  
    	    			  }
    	    			  }else if (inv.getName().equals(this.plugin.msg.getConfig().getString("Menu.Unlocked_Achievements.title").replaceAll("&", "§"))) {
    	    				  if (e.getSlot() == e.getRawSlot()) {	
      	    			    if (e.getCurrentItem() == null) {
      	    			    return;
      	    			    }
      	    			    if (!item.hasItemMeta()) {
      	    			    return;}
      	    			    
      	    			    e.setCancelled(true);
      	    			    if (item.getType().equals(redClay.getType())&&item.getItemMeta().getDisplayName().equals("§c§lLocked Achievements")) {
	    			        arena.lockedAchievementsMenu(player);
	    			    	 return;} 
      	    				}
    	    			  }
    	    		  }
    	    	  }
    	        
        /**
         * Opens the unlocked view when green clay named §a§lUnlocked Achievements is clicked. The
         * 1.14 branch matches the unlocked-menu title, and the older branch matches the
         * locked-menu title.
         */
        @EventHandler
    	  public void onUnlockedAchievementsClick(InventoryClickEvent e){
    	  
        
    	  String version;
    	    try {
    	      version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
    	    }
    	    catch (ArrayIndexOutOfBoundsException whatVersionAreYouUsingException) {
    	      return;
    	    }
    		  Player player = (Player)e.getWhoClicked();
    		  ItemStack item = e.getCurrentItem();
	          Inventory inv = e.getInventory();
    		  Arena arena = Arenas.getArena(player);

    		  if(Arenas.isInArena(player)){
    			  if (version.startsWith("v1_14_")) {
    			    InventoryView inv114 = e.getView();
	        	if (inv114.getTitle().equals(this.plugin.msg.getConfig().getString("Menu.Unlocked_Achievements.title").replaceAll("&", "§"))) {
    				if (e.getSlot() == e.getRawSlot()) {	
    			    if (e.getCurrentItem() == null) {
    			    return;
			    }
    			    if (!item.hasItemMeta()) {
			    return;}
    			    
    			    e.setCancelled(true);
    			    // As in the locked handler, only the material type and the exact colored name
    			    // are compared, and the return ends the handler right after the menu opens.
    			    if (item.getType().equals(greenClay.getType())&&item.getItemMeta().getDisplayName().equals("§a§lUnlocked Achievements")) {
			        arena.unlockedAchievementsMenu(player);
	return;
    			    	 
			    	 } 
			    }
    				
    			  
    			  }
    			  }else if (inv.getName().equals(this.plugin.msg.getConfig().getString("Menu.Locked_Achievements.title").replaceAll("&", "§"))) {
    				  if (e.getSlot() == e.getRawSlot()) {	
			    if (e.getCurrentItem() == null) {
return;
								    			    }
						    			    if (!item.hasItemMeta()) {
						    return;}
						    			    
						    			    e.setCancelled(true);
						    			    if (item.getType().equals(greenClay.getType())&&item.getItemMeta().getDisplayName().equals("§a§lUnlocked Achievements")) {
									        arena.unlockedAchievementsMenu(player);
						    			    	 
			
								    				}
						    			  }
				    			  }
				    		  }
				    	  }
	 
	  

    /**
     * When Settings.disable-fall-damage is true, cancels fall damage for arena players in INGAME,
     * LOBBY or STARTING. Other damage causes and other states are left alone.
     */
    @EventHandler
    public void onFallDamage(EntityDamageEvent event) {
      if ((event.getEntity() instanceof Player)) {
        Player player = (Player)event.getEntity();
        if(!Arenas.isInArena(player))
		    return;	
        if (this.plugin.getConfig().getBoolean("Settings.disable-fall-damage")) {
          Arena arena = Arenas.getArena(player);
          if (((arena.getState() == GameState.INGAME) || (arena.getState() == GameState.LOBBY) || (arena.getState() == GameState.STARTING)) && 
            (event.getCause() == EntityDamageEvent.DamageCause.FALL)) {
            event.setCancelled(true);
          }

        }
      }
    }
   
    /**
     * Cancels every click by an arena player in the five listed states, which includes clicks
     * inside the spectate and achievement menus. It then resends the inventory after every click
     * by an arena player, whatever the state, so the client matches the server.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e){
    	Player player = (Player)e.getWhoClicked();
        Arena arena = Arenas.getArena(player);
    	 if(!Arenas.isInArena(player))
   	    return;	 

    	
    	 if (arena.getState() == GameState.INGAME)
      	    e.setCancelled(true);
         if (arena.getState() == GameState.LOBBY)
        	    e.setCancelled(true);
         if (arena.getState() == GameState.STARTING)
        	 e.setCancelled(true);
         if (arena.getState() == GameState.STOPPING)
      	    e.setCancelled(true);
         if (arena.getState() == GameState.PREGAME)
        	    e.setCancelled(true);
         player.updateInventory();

    }
    
    /**
     * Spectators in an INGAME arena take no damage. Players in arena.players are protected in
     * every listed state except INGAME, where damage passes through to the other handlers.
     */
    @EventHandler
	  public void onEntityDamage(EntityDamageEvent e)
	  {
	    if ((e.getEntity() instanceof Player)) {
	      Player player = (Player)e.getEntity();
	  	  Arena arena = Arenas.getArena(player);
	    	 if(!Arenas.isInArena(player))
	   	    return;	 		
	      if (arena.getState() == GameState.INGAME && this.plugin.isSpectator(player))
	        e.setCancelled(true);
	      // players holds UUIDs. Anyone in the arena whose UUID is not listed stops here, so the
	      // state checks below protect only listed players.
	      if (!arena.players.contains(player.getUniqueId())) return;
	       if (arena.getState() == GameState.STARTING) 
	      {
	        e.setCancelled(true);
	        return;	
	      }
	       if (arena.getState() == GameState.LOBBY){
	    	e.setCancelled(true);
	    	return;
	    	}
	       if (arena.getState() == GameState.STOPPING){
	    	e.setCancelled(true);
	    	return;
		    	}
	       if (arena.getState() == GameState.PREGAME){
		    	e.setCancelled(true);
		    	return;
			    	}
	    
	    }
	  }
    
    /**
     * When Settings.enable-command-blocker is on, arena players without oitc.admin or op may run
     * only three exact commands during INGAME, LOBBY or STARTING. The whole message is compared
     * ignoring case, so /OITC LEAVE passes, but /oitc leave now or a trailing space is blocked.
     */
    @EventHandler
	  public void onCommand(PlayerCommandPreprocessEvent e)
	  {
	    final Player player = e.getPlayer();
	    if (this.plugin.getConfig().getBoolean("Settings.enable-command-blocker")) {
	        if ((player.hasPermission("oitc.admin")) || (player.isOp())) {
	          return;
	        }  
	      if(!Arenas.isInArena(player))
	   	    return;
	      Arena arena = Arenas.getArena(player);
	      // STOPPING and PREGAME are not listed, so every command is allowed in those states.
	      if (arena.getState() == GameState.INGAME  || arena.getState() == GameState.LOBBY  || arena.getState() == GameState.STARTING) {
	        if ((!e.getMessage().equalsIgnoreCase("/oitc"))&&(!e.getMessage().equalsIgnoreCase("/oitc lobby"))&&(!e.getMessage().equalsIgnoreCase("/oitc leave"))) {
	          e.setCancelled(true);

	        }
	      }
	    }
	  }
    
    
    /**
     * Maps the held item to an action on any left or right click, in the air or on a block, while
     * physical interactions match none of the four actions. Items without meta are ignored, so a
     * plain item of a configured material does nothing.
     */
    @EventHandler
	  public void onHub(PlayerInteractEvent e)
	  {
	   	Player player = e.getPlayer();
	    
	    if(!Arenas.isInArena(player))
		    return;	
	    Arena arena = Arenas.getArena(player);
	  	  
	    if (!player.getItemInHand().hasItemMeta()) return;
	    
	    // Each configured material name must be an exact Material constant, or valueOf throws
	    // whenever an arena player interacts while holding an item with meta.
	    if (player.getItemInHand().getType() == Material.valueOf(this.plugin.getConfig().getString("Items.Leave.Material"))) {
	      if (e.getAction() == Action.LEFT_CLICK_BLOCK)
	        arena.removePlayer(player);
	      if (e.getAction() == Action.RIGHT_CLICK_BLOCK)
	    	  arena.removePlayer(player);
	      if (e.getAction() == Action.LEFT_CLICK_AIR)
	    	  arena.removePlayer(player);
	      if (e.getAction() == Action.RIGHT_CLICK_AIR)
	    	  arena.removePlayer(player);
	    }
	    if (player.getItemInHand().getType() == Material.valueOf(this.plugin.getConfig().getString("Items.Spectate.Material"))) {
	      if (e.getAction() == Action.LEFT_CLICK_BLOCK)
	        arena.spectateMenu(player);
	      if (e.getAction() == Action.RIGHT_CLICK_BLOCK)
	    	  arena.spectateMenu(player);
	      if (e.getAction() == Action.LEFT_CLICK_AIR)
	    	  arena.spectateMenu(player);
	      if (e.getAction() == Action.RIGHT_CLICK_AIR)
	    	  arena.spectateMenu(player);
	    }
	    if (player.getItemInHand().getType() == Material.valueOf(this.plugin.getConfig().getString("Items.Achievements.Material"))){
	      if (e.getAction() == Action.LEFT_CLICK_BLOCK)
	    	  arena.unlockedAchievementsMenu(player);
	      if (e.getAction() == Action.RIGHT_CLICK_BLOCK)
	    	  arena.unlockedAchievementsMenu(player);
	      if (e.getAction() == Action.LEFT_CLICK_AIR)
	    	  arena.unlockedAchievementsMenu(player);
	      if (e.getAction() == Action.RIGHT_CLICK_AIR)
	    	  arena.unlockedAchievementsMenu(player);
	    }
	    
	  }
    
    
    
    
    /**
     * A kicked arena player has the inventory cleared and resent, is removed from the arena, and
     * the arena's signs are refreshed.
     */
    @EventHandler
	  public void onKick(PlayerKickEvent e)
	  {
	    if(Arenas.isInArena(e.getPlayer())){
	    	  Arena a = Arenas.getArena(e.getPlayer());
	    	  e.getPlayer().getInventory().clear();
	    	    e.getPlayer().updateInventory();
	    	    a.removePlayer(e.getPlayer());
	    	    a.updateSigns();
	      
	    	  }
	    
	  }
    
    
    
    /**
     * Runs the same cleanup as onKick when an arena player leaves the server.
     */
    @EventHandler
	  public void onQuit(PlayerQuitEvent e)
	  {
    	
	    if(Arenas.isInArena(e.getPlayer())){
	    	  Arena a = Arenas.getArena(e.getPlayer());
	    	  e.getPlayer().getInventory().clear();
	    	    e.getPlayer().updateInventory();
	    	    a.removePlayer(e.getPlayer());
	    	    a.updateSigns();
	      
	    	  }
	    
	  }
    
    
    
    
    /**
     * Applies the results of a kill: it lowers the victim's lives, gives the killer an arrow,
     * counts the kill in stats, IngameKills and scoreforplayers, shows the killer a title, and
     * messages the arena and the victim. killer is dereferenced without a check, so it must be a
     * player.
     */
    public void deathPlayer(Player killer, Player dead)
    {
      
  	  	  
  	  String packageName = this.plugin.getServer().getClass().getPackage().getName();
  	  // Takes the text after the last dot, for example v1_12_R1 from
  	  // org.bukkit.craftbukkit.v1_12_R1, and uses it to pick the title class below.
  	  String version = packageName.substring(packageName.lastIndexOf('.') + 1);
   	  Arena arena = Arenas.getArena(dead);
  	  StatsManager stats = new StatsManager(this.plugin);
    	    	// Lives drop only for a player who is already in the lives map. No entry is
    	    	// created for a missing one.
    	    	if (arena.lives.containsKey(dead))
    	    		arena.lives.put(dead, arena.lives.get(dead) - 1);
    	    		 	    	
    	    	// Slot 8, the last hotbar slot, is overwritten with a single arrow instead of
    	    	// being added to, so the killer holds exactly one arrow there after every kill.
    	    	killer.getInventory().setItem(8, new ItemStack(Material.ARROW));
    	    	
    	    	stats.addKills(killer, 1);
    	    	
    	    	// On a first kill the code stores 0 and then adds 1, so the count reads 1. Each
    	    	// later kill adds 1, so a third kill gives 3.
    	    	if (this.plugin.IngameKills.containsKey(killer.getUniqueId())) {
    	    		this.plugin.IngameKills.put(killer.getUniqueId(), this.plugin.IngameKills.get(killer.getUniqueId()) + 1);
    	    	}else{
    	    		this.plugin.IngameKills.put(killer.getUniqueId(), 0);
    	    		this.plugin.IngameKills.put(killer.getUniqueId(), this.plugin.IngameKills.get(killer.getUniqueId()) + 1);
    	    	}
    	    		 	    	      	    	
    	    	        // The title class is chosen by the exact version string: Title for the 1.8
    	    	        // to 1.10 names listed, and Title_11 for 1.11 through 1.14. Any other
    	    	        // version shows no title.
    	    	        if (version.equalsIgnoreCase("v1_8_R2")) {
    	    	            Title title = new Title(this.plugin.msg.getConfig().getString("Title.on-kill").replaceAll("&", "§"), "", 0, 2, 0);
    	    					title.send(killer);
    	    				}
    	    				
    	    					if (version.equalsIgnoreCase("v1_8_R3")) {
    	    					        Title title = new Title(this.plugin.msg.getConfig().getString("Title.on-kill").replaceAll("&", "§"), "", 0, 2, 0);
    	    					        title.send(killer); 
    	    				}
	
    	    						if (version.equalsIgnoreCase("v1_9_R1")) {
    	    		    	            Title title = new Title(this.plugin.msg.getConfig().getString("Title.on-kill").replaceAll("&", "§"), "", 0, 2, 0);
    	    		    					title.send(killer);
    	    		    				}
    	    		    				
    	    		    					if (version.equalsIgnoreCase("v1_8_R2")) {
    	    		    					        Title title = new Title(this.plugin.msg.getConfig().getString("Title.on-kill").replaceAll("&", "§"), "", 0, 2, 0);
    	    		    					        title.send(killer); 
    	    		    				}
    	    		    					if (version.equalsIgnoreCase("v1_10_R1")) {
    	    					            Title title = new Title(this.plugin.msg.getConfig().getString("Title.on-kill").replaceAll("&", "§"), "", 0, 2, 0);
    	    								title.send(killer);
    	    							}
    	    								if (version.equalsIgnoreCase("v1_11_R1")) {
    	    								        Title_11 title = new Title_11(this.plugin.msg.getConfig().getString("Title.on-kill").replaceAll("&", "§"), "", 0, 2, 0);
    	    								        title.send(killer); 
    	    								}
    	    								
    	    								if (version.equalsIgnoreCase("v1_12_R1")) {
    	    					                Title_11 title = new Title_11(this.plugin.msg.getConfig().getString("Title.on-kill").replaceAll("&", "§"), "", 0, 2, 0);
    	    					        		title.send(killer);
    	    								}  
     								if (version.equalsIgnoreCase("v1_13_R1")) {
        				                Title_11 title = new Title_11(this.plugin.msg.getConfig().getString("Title.on-kill").replaceAll("&", "§"), "", 0, 2, 0);
        				        		title.send(killer);
        						}  		    	
     								if (version.equalsIgnoreCase("v1_13_R2")) {
        				                Title_11 title = new Title_11(this.plugin.msg.getConfig().getString("Title.on-kill").replaceAll("&", "§"), "", 0, 2, 0);
        				        		title.send(killer);
        						}  		    	
     								if (version.equalsIgnoreCase("v1_14_R1")) {
       				                Title_11 title = new Title_11(this.plugin.msg.getConfig().getString("Title.on-kill").replaceAll("&", "§"), "", 0, 2, 0);
       				        		title.send(killer);
       						}    		    			    	
    	    	// The broadcast replaces only %player%, with the victim's name.
    	    	arena.sendAll(this.plugin.msg.getConfig().getString("Game.player-killed-message")
    	    	      .replaceAll("&", "§")
    	    	      .replaceAll("%player%", dead.getName()));
    	    	

    	    	      // The victim sees the lives left after the decrement, so 3 before the kill
    	    	      // shows as 2.
    	    	      dead.sendMessage(this.plugin.msg.getConfig().getString("Game.lives-message")
    	    	      	.replaceAll("&", "§")
    	    	      	.replaceAll("%lives%", String.valueOf(arena.lives.get(dead))));     	    	
    	    		
    	    	    // Works the same way as IngameKills, but it is keyed by the Player object
    	    	    // instead of the UUID, and it also starts at 1 on a first kill.
    	    	    if(arena.scoreforplayers.containsKey(killer)){
    	    	    	arena.scoreforplayers.put(killer, arena.scoreforplayers.get(killer)+1);

    	    	    }else{
    	    	    	arena.scoreforplayers.put(killer, 0);
    	    	    	arena.scoreforplayers.put(killer, arena.scoreforplayers.get(killer)+1);

    	    	    }

    	    	    	
    	    	  
  }
    
    
    
    
    
    
    
    
    /**
     * Runs at HIGHEST and only for arena players while the arena is INGAME. It clears drops,
     * dropped XP and the death message, so nothing is left on the map and no message is broadcast.
     */
    @EventHandler(priority=EventPriority.HIGHEST)
    	  public void onDeath(PlayerDeathEvent e)
    	  {
    		Player player = e.getEntity();
    	  	Player killer = player.getKiller();
    	    StatsManager stats = new StatsManager(this.plugin);
    	    
    	  	  if(!Arenas.isInArena(player))return;	
    	      Arena arena = Arenas.getArena(player);
    	      if(arena.getState()!= GameState.INGAME)return;

    	        e.getDrops().clear();    		
    	        e.setDeathMessage("");    
    	        e.setDroppedExp(0);

    	    	// The victim's death is counted before deathPlayer handles the killer's side.
    	    	stats.addDeaths(player, 1);

    	        // The forced respawn runs one tick later, after this event has finished.
    	        // deathPlayer runs right away, so the lives are already lowered when onRespawn
    	        // handles that respawn.
    	        new BukkitRunnable()
    	        {
    	          public void run()
    	          {
    	 
    	        	player.spigot().respawn();
    	        	cancel();
    	        	    	        	        	         	        	  
    	          }
    	        }
    	        .runTaskLater(this.plugin, 1L);
    	      	    	      deathPlayer(killer, player);
    	          	    	    }
    
}
