package rensabex.oitc.Game;

import rensabex.oitc.Achievements.AchievementManager;
import rensabex.oitc.Main;
import rensabex.oitc.StatsManager.StatsManager;
import rensabex.oitc.Utils.Title;
import rensabex.oitc.Utils.Title_11;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * One arena moves through LOBBY, STARTING, PREGAME, INGAME and STOPPING, then back to LOBBY,
 * driven by scheduler tasks. Players and spectators are tracked by UUID, scores and lives by
 * Player object. Every task runs on the main thread.
 */
public class Arena {

    String name; //name of the arena
    int t;
    public int countdownID;

    public int LobbyCountdown = 0;
    public Main plugin;
    public List<UUID> players = new ArrayList<>();
    public List<UUID> spectators = new ArrayList<>();
    /**
     * Keyed by the Player object, while players and spectators hold UUIDs. Entries are added in
     * addPlayer and removed in addSpectator and resetEverything.
     */
    public HashMap<Player, Integer> scoreforplayers = new HashMap<>();
    public HashMap<Player, Integer> lives = new HashMap<>();

    //Array for the top 5 players
    public Player[] tops = new Player[5];

    //Current state of the arena
    public GameState state;

    //items and armors to store
    public Map<UUID, ItemStack[]> items = new HashMap<>();
    public Map<UUID, ItemStack[]> armor = new HashMap<>();
    public Map<UUID, Integer> xplevel = new HashMap<>();

    public int pre = 0; //Variable to store times for counting down before the arena starts
    public int preID; //Task id of the repeating pre-game countdown

    //Variables for game timer
    BukkitTask timer;
    private SimpleDateFormat style = new SimpleDateFormat("mm:ss"); //Format of the timer mm:ss
    private Date timeLeft;
    /**
     * Kept equal to GameCountdown in milliseconds; both count down together while in game.
     */
    public long GameMilis = 180000L; //default game time
    public int GameCountdown = 180;
    /**
     * Shared slot counters for the achievement menus, put back to 0 one tick after each item.
     */
    int slots = 0; //used in display items when achievements are locked
    int slot = 0; //if the player has an achievement then show
    int time = 0;
    int timeID;
    Team timerTeam;
    /**
     * Seconds from stop() to resetEverything.
     */
    public int RestartCountdown = 12;
    BukkitTask stop;

    //team
    public Team team;

    //Main starting board
    public Scoreboard boardstart;

    //Scoreboard for ingame
    public Scoreboard sb;
    /**
     * The objective that add() and the leader lines write to; replaced together with sb.
     */
    public Objective ingameObjective;

    //Teams for Tops
    Team top1;
    Team top2;
    Team top3;
    Team top4;
    Team top5;

    /**
     * Nothing is loaded here. Counts, spawns and signs are read from arenasConfig each time they
     * are needed, so config edits apply on the next read.
     */
    public Arena(String name, Main plugin) {
        this.name = name;
        this.plugin = plugin;
        //Make sure the state is LOBBY when the arena instance is initiated
        state = GameState.LOBBY;
    }

    //Method for storing and clearing inventory
    public void storeAndClearInventory(Player player) {
        // The contents are saved before the clear below. Doing the clear first would save an empty
        // inventory.
        UUID uuid = player.getUniqueId();
        ItemStack[] contents = player.getInventory().getContents();
        ItemStack[] armorContents = player.getInventory().getArmorContents();
        Integer xpInteger = player.getLevel();
        items.put(uuid, contents);
        armor.put(uuid, armorContents);
        xplevel.put(uuid, xpInteger);
        player.getInventory().clear();
        player.getInventory().setHelmet(null);
        player.getInventory().setChestplate(null);
        player.getInventory().setLeggings(null);
        player.getInventory().setBoots(null);
        // This also sets ADVENTURE, closes open views and removes effects. Callers that need
        // another mode must set it afterwards.
        resetPlayerData(player); //Reset player's data (health, exp, food, walk speed, etc)
    }

    //Method for restoring player's inventory
    public void restoreInventory(Player player) {
        // Requires an xplevel entry for this player, written by storeAndClearInventory. Contents
        // and armour fall back to empty when missing; the level has no fallback.
        UUID uuid = player.getUniqueId();
        ItemStack[] contents = items.get(uuid);
        ItemStack[] armorContents = armor.get(uuid);
        if (contents != null) {
            player.getInventory().setContents(contents);
        } else {
            player.getInventory().clear();
        }
        player.setLevel(xplevel.get(player.getUniqueId()));
        if (armorContents != null) {
            player.getInventory().setArmorContents(armorContents);
        } else {
            player.getInventory().setHelmet(null);
            player.getInventory().setChestplate(null);
            player.getInventory().setLeggings(null);
            player.getInventory().setBoots(null);
        }

    }

    //Method for resetting player's data
    public void resetPlayerData(Player p) {
        p.setExp(0.0F); //set exp to 0
        p.setLevel(0); //set level to 0
        // Bukkit throws IllegalArgumentException for health above the player's max, so this
        // assumes a max health of at least 20.
        p.setHealth(20); //full health
        p.setFireTicks(0); //fire ticks
        p.setFoodLevel(20); //set the food level to 20
        p.setFlying(false);
        p.setFlySpeed(0.2F); //reset fly speed
        p.setWalkSpeed(0.2F); //reset walk speed
        p.setFallDistance(0.0F); //fall distance
        p.setAllowFlight(false); //disable flight if allowed
        p.getInventory().clear();
        p.setGameMode(GameMode.ADVENTURE);
        p.getInventory().setArmorContents(null); //removes armor

        //If player is on a vehicle, dismount them
        if (p.isInsideVehicle())
            p.leaveVehicle();

        //Remove all active potion effects
        for (PotionEffect effect : p.getActivePotionEffects())
            p.removePotionEffect(effect.getType());

        p.closeInventory();
    }

    /**
     * The checks use equality, so each achievement is granted only on the win that brings the
     * count to exactly 1, 5, 25 or 100. The victory must be recorded first.
     */
    public void checkToGiveAchievements(Player player) {
        StatsManager stats = new StatsManager(plugin);

        if (stats.getVic(player) == 1) {
            plugin.givePlayerAchievement(player, AchievementManager.Win1);
        }

        if (stats.getVic(player) == 5) {
            plugin.givePlayerAchievement(player, AchievementManager.Win5);
        }

        if (stats.getVic(player) == 25) {
            plugin.givePlayerAchievement(player, AchievementManager.Win25);
        }

        if (stats.getVic(player) == 100) {
            plugin.givePlayerAchievement(player, AchievementManager.Win100);
        }
    }

    //Gives the Leave and Achievements items
    public void addLobbyItems(Player player) {
        //Leave Item
        ItemStack leave = new ItemStack(Material.valueOf(plugin.getConfig().getString("Items.Leave.Material")));
        // The material name in the config must match a Material constant exactly, or
        // Material.valueOf throws IllegalArgumentException.
        ItemMeta leaveMeta = leave.getItemMeta();
        leaveMeta.setDisplayName(plugin.getConfig().getString("Items.Leave.Name").replaceAll("&", "§"));
        leave.setItemMeta(leaveMeta);
        player.getInventory().setItem(plugin.getConfig().getInt("Items.Leave.Slot"), leave);
        //Achievements Item
        ItemStack achievements = new ItemStack(Material.valueOf(plugin.getConfig().getString("Items.Achievements.Material")));
        ItemMeta achievementsMeta = achievements.getItemMeta();
        achievementsMeta.setDisplayName(plugin.getConfig().getString("Items.Achievements.Name").replaceAll("&", "§"));
        achievements.setItemMeta(achievementsMeta);
        player.getInventory().setItem(plugin.getConfig().getInt("Items.Achievements.Slot"), achievements);
    }

    //Method used for displaying Spectate and Leave item ONLY to spectators
    public void addSpectatorItems(Player player) {
        //Leave Item
        ItemStack leave = new ItemStack(Material.valueOf(plugin.getConfig().getString("Items.Leave.Material")));
        // Like addLobbyItems, but the second item is the Spectate item instead of
        // Achievements.
        ItemMeta leaveMeta = leave.getItemMeta();
        leaveMeta.setDisplayName(plugin.getConfig().getString("Items.Leave.Name").replaceAll("&", "§"));
        leave.setItemMeta(leaveMeta);
        player.getInventory().setItem(plugin.getConfig().getInt("Items.Leave.Slot"), leave);
        //Spectate Item
        ItemStack spectate = new ItemStack(Material.valueOf(plugin.getConfig().getString("Items.Spectate.Material")));
        ItemMeta spectateMeta = spectate.getItemMeta();
        spectateMeta.setDisplayName(plugin.getConfig().getString("Items.Spectate.Name").replaceAll("&", "§"));
        spectate.setItemMeta(spectateMeta);
        player.getInventory().setItem(plugin.getConfig().getInt("Items.Spectate.Slot"), spectate);
    }

    //Looks up if the player is in spectators list or not. Returns true or false
    public boolean isSpectator(Player player) {
        if (spectators.contains(player.getUniqueId()))
            return true;
        return false;
    }

    //Method used to add the player to spectators list
    public void addSpectator(Player player) {
        // The player leaves the players list before checkEndMethod below, so the end check counts
        // only those still playing.
        players.remove(player.getUniqueId()); //remove player from the normal players list
        spectators.add(player.getUniqueId()); //add player to the spectators list
        player.setAllowFlight(true); //allow flight if it's not already
        // Flight is allowed first because Bukkit refuses setFlying(true) while flight is not
        // allowed.
        player.setFlying(true); //start flying automatically
        //Add potion effect (Invisibility) to the spectator
        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 3));
        player.getInventory().clear(); //clear player's inventory
        player.getInventory().setArmorContents(null); //clear player's armor
        addSpectatorItems(player); //add the spectator items to the player
        Location loc = getSpec(); //Spectator's location
        if (loc != null) player.teleport(loc);
        else player.sendMessage(ChatColor.RED + "Spectator location is not set. /oitc addspec <arena>"); //Else, send message
        //Remove player from lives and scoreforplayers lists
        lives.remove(player);
        // These maps are keyed by the Player object, so the spectator no longer shows up in
        // getTops or the lives text.
        scoreforplayers.remove(player);
        //hide the spectator from every remaining player
        for (UUID s : players) {
            // The spectator is hidden from every remaining player; show() reverses this.
            if (Bukkit.getPlayer(s) != null) {
                Player online = Bukkit.getPlayer(s);
                online.hidePlayer(player);
            }
        }
        checkEndMethod(player);
    }

    //Makes the spectators visible again to every player
    public void show() {
        for (UUID s : players) {
            if (Bukkit.getPlayer(s) != null) {
                Player player = Bukkit.getPlayer(s);
                showSpectators(player);
            }
        }
    }

    //Makes every spectator visible to the given player
    public void showSpectators(Player player) {
        for (UUID s : spectators) {
            if (Bukkit.getPlayer(s) != null) {
                Player spectator = Bukkit.getPlayer(s);
                player.showPlayer(spectator);
            }
        }
    }

    //Remove player from spectators list
    public void removeSpectator(Player player) {
        player.setAllowFlight(false); //disable flight
        player.setFlying(false); //stop flying
        // The invisibility from addSpectator lasts Integer.MAX_VALUE ticks. It only ends here, in
        // resetPlayerData or in resetEverything.
        player.removePotionEffect(PotionEffectType.INVISIBILITY); //get rid of invisibility potion effect
        show(); //while the player is still in the list, so they are shown too
        spectators.remove(player.getUniqueId()); //remove player from spectator list
        //teleport player to global lobby only if it is set
        if (plugin.getLobby() != null) player.teleport(plugin.getLobby());
    }

    //looks up if the arena has that player or not
    public boolean hasPlayer(Player player) {
        if (this.players.contains(player.getUniqueId()))
            return true;
        return false;
    }

    //Heals the player and fills their hunger
    public void setPlayer(Player p) {
        p.setHealth(20.0);
        p.setFoodLevel(20);
    }

    //LobbyCountdown is the value of the variable that will be decreased in the countdown
    public void start() {
        //If the arena is already running or if the arena is starting just cancel the method so
        //("return") nothing else happens
        if (getState() == GameState.INGAME || getState() == GameState.STARTING) {
            return;
        }

        // The countdown is read from "<name>.Countdown" at the root of the arena config, not under
        // "Arenas.<name>". A missing key reads as 0, which shows 0 once and moves on one second
        // later.
        LobbyCountdown = plugin.arenasConfig.getConfig().getInt(getName() + ".Countdown");

        // This runs every 20 ticks (one second), starting on the next tick. Example with Countdown
        // = 10: the levels 10 down to 0 show over 11 runs, and the 12th run (LobbyCountdown == -1)
        // switches to PREGAME.
        countdownID = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            public void run() {

                // The state is set again on every run, and the signs are refreshed each second
                // while counting down.
                setState(GameState.STARTING);
                updateSigns();

                // -1 is the marker for a finished countdown. It is reached only after 0 has been
                // shown, because LobbyCountdown is decremented after each display.
                if (LobbyCountdown == -1) {
                    setState(GameState.PREGAME);
                    sendAll(plugin.msg.getConfig().getString("Game.game-starting-message").replaceAll("&", "§"));
                    Bukkit.getScheduler().cancelTask(LobbyCountdown);
                    Bukkit.getScheduler().cancelTask(countdownID);
                    // startGame teleports everyone and builds the boards before pregame starts its
                    // 8-second freeze countdown.
                    startGame();
                    pregame();
                    return;
                }

                if (LobbyCountdown != 0) {
                    setLevel(LobbyCountdown);
                    sendActionBar(LobbyCountdown);
                    LobbyCountdown--;
                } else {
                    setLevel(LobbyCountdown);
                    sendActionBar(LobbyCountdown);
                    LobbyCountdown--;
                }

            }
        }, 0L, 20L);

        LobbyCountdown = plugin.arenasConfig.getConfig().getInt(getName() + ".Countdown");

    }

    public void sendActionBar(int countdown) {
        // Every UUID in players is sent the countdown text without an online check.
        for (UUID s : players) {
            Player player = Bukkit.getPlayer(s);
            plugin.getActionbar().sendActionbar(player, plugin.msg.getConfig().getString("Actionbar.countdown").replaceAll("&", "§").replaceAll("%countdown%", String.valueOf(countdown)));
        }
    }

    //Pre-game
    public void pregame() {
        if (getState() == GameState.STOPPING || getState() == GameState.LOBBY) return; //Return or cancel on stopping or lobby

        // The 8 steps here and scheduleInGame's 160-tick delay (8 × 20) are paired. Changing one
        // without the other puts INGAME out of step with the moment the inventories are given.
        pre = 8; //Variable that will be decreased.

        //Scheduling repeating task and decreasing the value
        preID = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            public void run() {

                // Runs 1 to 8 show levels 8 down to 1. The 9th run (tick 160) hands out the kits
                // and ends this repeating task through preID.
                if (pre > 0) {
                    setLevel(pre);
                    pre--;
                } else {
                    Bukkit.getScheduler().cancelTask(pre);
                    Bukkit.getScheduler().cancelTask(preID);
                    setInventories();
                    setLevel(0);
                    updateSigns();
                }
            }
        }, 0L, 20L);

        // scheduleInGame is scheduled right away, not from inside the countdown. Its 160-tick delay
        // is what lines it up with the countdown's end.
        scheduleInGame(); //after the pre-game countdown the arena is in-game

    }

    //Switches the arena to in-game after the pre-game countdown and starts the timer
    public void scheduleInGame() {

        // After 160 ticks the state becomes INGAME, and only then does startTimer's LOBBY check
        // see a running game.
        new BukkitRunnable() {
            @Override
            public void run() {

                // A game stopped during the pregame (STOPPING, or LOBBY after the reset) is not
                // switched to in-game.
                if (getState() != GameState.PREGAME) return;
                setState(GameState.INGAME);
                startTimer();
                cancel();

            }
        }.runTaskLater(plugin, 160L); //the arena will set to in-game

    }

    //Starting timer with a default value of : 180 sec, so the default milis : 180000.
    public void startTimer() {

        // A reset arena (LOBBY) never starts the clock, even if this delayed call arrives late.
        if (getState() == GameState.LOBBY) return;
        //Scheduling and running task.
        timer = new BukkitRunnable() {

            public void run() {

                // The value is held at 0 so it never goes negative. From 180 it reaches 0 on the
                // 180th run, 180 seconds after the first one.
                if (GameCountdown != 0) {
                    GameCountdown--; //decreasing by 1 each second.
                }

                updateScoreboard();

                // This is checked after updateScoreboard, so the last second (00:00) is drawn
                // before stop() runs.
                if (GameCountdown == 0) {
                    //If the countdown finishes and reaches 0 then cancel the task a stop the arena.
                    this.cancel();
                    stop();
                }

            }
        }.runTaskTimer(plugin, 20L, 20L);
        timeID = timer.getTaskId(); //the id that checkEndMethod and stop cancel when the game ends early

    }

    //Starting the game
    public void startGame() {
        //If the player count is 0, stop the arena as it won't make any sense to run the arena
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            // One second after startGame, an empty arena is stopped. stop() refuses only in LOBBY
            // or while its restart countdown runs, so this works during PREGAME.
            @Override
            public void run() {
                if (players.size() == 0 || players.isEmpty()) {
                    stop();
                }
            }
        }, 20L);

        //If the player count is 1, send a message to the player that there is not enough players to start the arena
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            // This also fires one second in. It only sends a message; the stop for a lone player
            // comes from the 100-tick task.
            @Override
            public void run() {
                if (players.size() == 1 || players.isEmpty()) {
                    sendAll(plugin.msg.getConfig().getString("Game.need-more-players").replaceAll("&", "§"));
                }

            }
        }, 20L);

        //If only one player (or none) is left, stop the arena
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            // After 5 seconds, one or zero players ends the game. The state is set to STOPPING
            // first, then stop() runs its restart countdown.
            @Override
            public void run() {
                if (players.size() == 1 || players.isEmpty()) {
                    setState(GameState.STOPPING);
                    stop();
                    updateSigns();
                }
            }
        }, 100L);

        // Offline UUIDs are skipped. Each online player gets a cleared inventory, full health and
        // food, a spawn and their own in-game board.
        for (UUID s : players) {
            if (Bukkit.getPlayer(s) != null) {
                Player player = Bukkit.getPlayer(s);
                player.getInventory().clear();
                player.getInventory().setArmorContents(null);
                player.setHealth(20.0);
                player.setFoodLevel(20);
                spawnPlayers();
                setInGameScoreboard(player);
                updateScoreboard();
                //Send the actionbar with the updated Kills and Lives
                plugin.getActionbar().sendActionbar(Bukkit.getPlayer(s), plugin.msg.getConfig().getString("Actionbar.text").replaceAll("&", "§")
                        .replaceAll("%kills%", String.valueOf(plugin.IngameKills.get(Bukkit.getPlayer(s).getUniqueId()) == null ? "0" : plugin.IngameKills.get(Bukkit.getPlayer(s).getUniqueId())))
                        .replaceAll("%lives%", String.valueOf(lives.get(Bukkit.getPlayer(s)))));
                updateSigns();
            }
        }
    }

    /* Updates the in-game scoreboard of every online player: while in-game the timer goes down by one second,
       the top 5 lines are refreshed and the kills/lives actionbar is sent. Stops at the first player without
       a scoreboard. */
    public void updateScoreboard() {
        // Only INGAME calls move the clock, so the calls from startGame during PREGAME leave
        // GameMilis at its start value. Each INGAME call takes one second off. Example: 180000
        // becomes 179000 on the first timer run, and the sidebar shows 02:59.
        if (getState() == GameState.INGAME) {
            timeLeft = new Date(GameMilis -= 1000L);
        }

        for (UUID s : players) {

            if (Bukkit.getPlayer(s) != null) {

                if (Bukkit.getPlayer(s).getScoreboard() == null) return;

                if (getState() == GameState.INGAME) {
                    // The team "c" + name is the one registered in setInGameScoreboard. Its prefix
                    // is the visible timer on sidebar line 11. SimpleDateFormat applies the JVM's
                    // default time zone; with a whole-hour offset, 179000 ms prints as 02:59.
                    // timeLeft is only set inside the same INGAME check above, so it is never read
                    // here before it has been set.
                    Bukkit.getPlayer(s).getScoreboard().getTeam("c" + getName()).setPrefix(style.format(timeLeft).replace(".", ":"));
                }

                // Scores 8 down to 4 must match the leader lines created in setInGameScoreboard.
                // add() finds the old line by that score and replaces it.
                add(getTops()[0] == null ? plugin.msg.getConfig().getString("Scoreboard.no-first").replaceAll("&", "§") :
                        plugin.msg.getConfig().getString("Scoreboard.first").replaceAll("&", "§")

                                .replaceAll("%score%", String.valueOf(scoreforplayers.get(getTops()[0])))

                                .replaceAll("%name%", getTops()[0].getName()), 8);

                add(getTops()[1] == null ? plugin.msg.getConfig().getString("Scoreboard.no-second").replaceAll("&", "§") :
                        plugin.msg.getConfig().getString("Scoreboard.second").replaceAll("&", "§")

                                .replaceAll("%score%", String.valueOf(scoreforplayers.get(getTops()[1])))

                                .replaceAll("%name%", getTops()[1].getName()), 7);

                add(getTops()[2] == null ? plugin.msg.getConfig().getString("Scoreboard.no-third").replaceAll("&", "§") :
                        plugin.msg.getConfig().getString("Scoreboard.third").replaceAll("&", "§")

                                .replaceAll("%score%", String.valueOf(scoreforplayers.get(getTops()[2])))

                                .replaceAll("%name%", getTops()[2].getName()), 6);

                add(getTops()[3] == null ? plugin.msg.getConfig().getString("Scoreboard.no-fourth").replaceAll("&", "§") :
                        plugin.msg.getConfig().getString("Scoreboard.fourth").replaceAll("&", "§")

                                .replaceAll("%score%", String.valueOf(scoreforplayers.get(getTops()[3])))

                                .replaceAll("%name%", getTops()[3].getName()), 5);

                add(getTops()[4] == null ? plugin.msg.getConfig().getString("Scoreboard.no-fifth").replaceAll("&", "§") :
                        plugin.msg.getConfig().getString("Scoreboard.fifth").replaceAll("&", "§")

                                .replaceAll("%score%", String.valueOf(scoreforplayers.get(getTops()[4])))

                                .replaceAll("%name%", getTops()[4].getName()), 4);

                // Every player is given the same shared sb. It is whichever board the most recent
                // setInGameScoreboard call created.
                Bukkit.getPlayer(s).setScoreboard(sb);
                //Update the actionbar so it shows the number of kills the player has also
                plugin.getActionbar().sendActionbar(Bukkit.getPlayer(s), plugin.msg.getConfig().getString("Actionbar.text").replaceAll("&", "§")
                        .replaceAll("%kills%", String.valueOf(plugin.IngameKills.get(Bukkit.getPlayer(s).getUniqueId()) == null ? "0" : plugin.IngameKills.get(Bukkit.getPlayer(s).getUniqueId())))
                        .replaceAll("%lives%", String.valueOf(lives.get(Bukkit.getPlayer(s)))));
            }
        }

        for (UUID s : spectators) {
            if (Bukkit.getPlayer(s) != null && Bukkit.getPlayer(s).getScoreboard() != null)
                continue;
        }
    }

    public void spectateMenu(Player player) {
        // The menu has 18 slots. More than 18 players would index past the end, and every listed
        // player must be online.
        Inventory spectateGUI = Bukkit.createInventory(null, 18, plugin.msg.getConfig().
                getString("Menu.Spectate.title").replaceAll("&", "§"));
        for (int i = 0; i < players.size(); i++) {
            ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
            SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
            skullMeta.setDisplayName(ChatColor.YELLOW + Bukkit.getPlayer(players.get(i)).getName());
            skullMeta.setOwner(Bukkit.getPlayer(players.get(i)).getName());
            skull.setItemMeta(skullMeta);
            spectateGUI.setItem(i, skull);
            player.openInventory(spectateGUI);
        }
    }

    //Method that is used to display red clay for locked achievements on the Inventory
    public void addItemsUnAvail(Inventory inv, ItemStack item, Player player, AchievementManager ach) {
        // slots is shared by every call and counts only the locked achievements placed so far.
        // Items fill from slot 0 in enum order.
        if (plugin.hasPlayerAchievement(player.getName(), ach) == true) return; //If the player has achievement, do nothing
        inv.setItem(slots, item); //Add clay
        slots++; //increase it's value by one so it can get to the next slot and prevent overriding
        player.openInventory(inv); //Update Inventory by opening it again
        //After 1 tick reset the slot counter to 0
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                // The reset comes one tick later, so a whole menu built in one loop numbers its
                // items 0, 1, 2… Two menus built in the same tick carry on each other's numbering.
                slots = 0;
            }
        }, 1L);
    }

    //Method that is used to display green clay for unlocked achievements on the Inventory
    public void addItems(Inventory inv, ItemStack item, AchievementManager ach, Player player) {
        // Same scheme as addItemsUnAvail, with its own counter slot for unlocked achievements.
        if (plugin.hasPlayerAchievement(player.getName(), ach) == false) return; //If it hasn't return
        inv.setItem(slot, item); //Add clay as item
        slot++; //increase it's value by one so it can get to the next slot and prevent overriding
        player.openInventory(inv); //Update Inventory by opening it again
        //After 1 tick reset the slot counter to 0
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                // Reset on the next tick, after the loop in unlockedAchievementsMenu has placed
                // every item.
                slot = 0;
            }
        }, 1L);
    }

    //Method used for checking if the game ended or not
    public void checkEndMethod(Player player) {
        //Server version, taken from the package name
        String packageName = plugin.getServer().getClass().getPackage().getName();
        // The NMS version picks the title class. v1_8_R2 to v1_10_R1 use Title, v1_11_R1 to
        // v1_14_R1 use Title_11. On any other version no title is shown, but the reward and stop
        // still happen.
        String version = packageName.substring(packageName.lastIndexOf('.') + 1);
        //Declare GameState STARTING
        if (getState() == GameState.STARTING) {

            // if the player is only 1
            if (players.size() == 1) {
                //Cancel variables
                // A countdown left with one player goes back to LOBBY. The lobby actionbar is then
                // restarted, since the one from addPlayer cancelled itself when the state left
                // LOBBY.
                Bukkit.getScheduler().cancelTask(countdownID);
                setState(GameState.LOBBY);
                updateSigns();
                //Actionbar
                new BukkitRunnable() {
                    public void run() {
                        for (UUID s : players) {
                            Player online = Bukkit.getPlayer(s);
                            if (getState() != GameState.LOBBY) { //Cancel the task if game's state is different
                                cancel();
                                return;
                            }
                            if (Arenas.isInArena(online) == false) return;
                            plugin.getActionbar().sendActionbar(online, plugin.msg.getConfig().getString("Actionbar.lobby").replaceAll("&", "§").replaceAll("%minplayers%", String.valueOf(getMinPlayers()))); //send actionbar
                        }
                    }
                }.runTaskTimer(plugin, 20L, 20L);
                // Clears the countdown number from the XP bar.
                setLevel(0);
            }
        }

        //Declare GameState INGAME
        if (getState() == GameState.INGAME) {

            //If the players are 0, stop the arena
            if (players.size() == 0) {
                // No players left means no winner. The arena is stopped without a title or reward.
                stop();
                updateSigns();
                return;
            }
            //If the player is one, check which version the server is using and broadcast the winner Title
            if (players.size() == 1) {
                // STOPPING is set before anything else, so later calls see STOPPING and skip these
                // branches. stop() still proceeds, since it refuses only in LOBBY or while its
                // restart countdown runs.
                setState(GameState.STOPPING);
                if (version.equalsIgnoreCase("v1_8_R2")) {
                    if (getTops()[0] != null) {
                        Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }
                }

                if (version.equalsIgnoreCase("v1_8_R3")) {
                    if (getTops()[0] != null) {
                        Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }
                }

                if (version.equalsIgnoreCase("v1_9_R1")) {
                    if (getTops()[0] != null) {
                        Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                if (version.equalsIgnoreCase("v1_9_R2")) {
                    if (getTops()[0] != null) {
                        Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                if (version.equalsIgnoreCase("v1_10_R1")) {
                    if (getTops()[0] != null) {
                        Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                if (version.equalsIgnoreCase("v1_11_R1")) {
                    if (getTops()[0] != null) {
                        Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                if (version.equalsIgnoreCase("v1_12_R1")) {
                    if (getTops()[0] != null) {
                        Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                if (version.equalsIgnoreCase("v1_13_R1")) {
                    if (getTops()[0] != null) {
                        Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                if (version.equalsIgnoreCase("v1_13_R2")) {
                    if (getTops()[0] != null) {
                        Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                if (version.equalsIgnoreCase("v1_14_R1")) {
                    if (getTops()[0] != null) {
                        Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                //Cancel a few timers and tasks, reward the winner and stop the arena
                Bukkit.getScheduler().cancelTask(timeID);
                Bukkit.getScheduler().cancelTask(time);
                // The "win" reward goes to tops[0], not to the player passed in. Here that player
                // is usually the one who just left.
                giveReward(player, "win");
                stop();

            }


        }

        // PREGAME ends the same way as INGAME. It also cancels the countdown task ids, since they
        // may still be scheduled.
        if (getState() == GameState.PREGAME) {
            if (players.size() == 0) {
                stop();
                updateSigns();
                return;
            }

            if (players.size() == 1) {
                setState(GameState.STOPPING);
                if (version.equalsIgnoreCase("v1_8_R2")) {
                    if (getTops()[0] != null) {
                        Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }
                }

                if (version.equalsIgnoreCase("v1_8_R3")) {
                    if (getTops()[0] != null) {
                        Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }
                }

                if (version.equalsIgnoreCase("v1_9_R1")) {
                    if (getTops()[0] != null) {
                        Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                if (version.equalsIgnoreCase("v1_9_R2")) {
                    if (getTops()[0] != null) {
                        Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                if (version.equalsIgnoreCase("v1_10_R1")) {
                    if (getTops()[0] != null) {
                        Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                if (version.equalsIgnoreCase("v1_11_R1")) {
                    if (getTops()[0] != null) {
                        Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                if (version.equalsIgnoreCase("v1_12_R1")) {
                    if (getTops()[0] != null) {
                        Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                if (version.equalsIgnoreCase("v1_13_R1")) {
                    if (getTops()[0] != null) {
                        Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                if (version.equalsIgnoreCase("v1_13_R2")) {
                    if (getTops()[0] != null) {
                        Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                if (version.equalsIgnoreCase("v1_14_R1")) {
                    if (getTops()[0] != null) {
                        Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message").replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                        winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message").replaceAll("&", "§"));
                        winner.broadcast();
                    }

                }

                Bukkit.getScheduler().cancelTask(timeID);
                Bukkit.getScheduler().cancelTask(time);
                Bukkit.getScheduler().cancelTask(preID);
                Bukkit.getScheduler().cancelTask(countdownID);
                // Same as the in-game path: the top scorer is paid, and stop() runs the restart
                // countdown.
                giveReward(player, "win");
                stop();

            }

        }

    }

    //Gives kill or win coins through Vault or the built-in coins system
    public void giveReward(Player player, String rewardType) {
        //Only reward when there is a top player
        if (getTops()[0] != null) {
            // Nothing is paid unless someone has a score above 0, even for a kill reward.
            StatsManager stats = new StatsManager(plugin);
            //If the reward type is kill
            if (rewardType.equalsIgnoreCase("kill")) {
                //Check if vault is on
                if (plugin.usingVault) {
                    // If the Vault call throws NullPointerException, the built-in coins are used
                    // instead. The player is also told that the economy setup has a problem.
                    try {
                        //Add the coins that we got from the config
                        plugin.economy.depositPlayer(player, plugin.getConfig().getInt("Settings.coins-on-kill"));
                    } catch (NullPointerException ex) {
                        player.sendMessage(ChatColor.RED + "There is an error with Vault. Maybe setup your economy plugin");
                        stats.addCoins(player, plugin.getConfig().getInt("Settings.coins-on-kill"));
                    }
                    //if vault is not on
                } else {
                    //add coins using the built-in system
                    stats.addCoins(player, plugin.getConfig().getInt("Settings.coins-on-kill"));
                }
            }
            //if the reward type is win
            if (rewardType.equalsIgnoreCase("win")) {
                //if vault is on
                if (plugin.usingVault) {
                    // For "win" the payee is always tops[0], whatever player was passed. Reward
                    // types other than "kill" and "win" pay nothing.
                    try {
                        //Add coins to the Top Player; Tops[0] is the top 1
                        plugin.economy.depositPlayer(getTops()[0], plugin.getConfig().getInt("Settings.coins-on-win"));
                    } catch (NullPointerException ex) {
                        getTops()[0].sendMessage(ChatColor.RED + "There is an error with Vault. Maybe setup your economy plugin");
                        stats.addCoins(getTops()[0], plugin.getConfig().getInt("Settings.coins-on-win"));
                    }
                    //If vault is not on
                } else {
                    //Add coins using the built-in system
                    stats.addCoins(getTops()[0], plugin.getConfig().getInt("Settings.coins-on-win"));
                }
            }
        }
    }

    //Used by unlockedAchievementsMenu to add the player's unlocked achievements to the menu
    public void AvailableInventoryManagerAchievement(Player player, AchievementManager ach, Inventory inv) {
        //Represent every achievement with green clay
        switch (ach) {
            case Win1: {
                //make the first value the material we want to use and second a short for the color data
                ItemStack green = new ItemStack(Material.STAINED_CLAY, 1, (short) 5);
                // The code labels durability 5 of STAINED_CLAY as green (unlocked) and 14 as red
                // (locked).
                ItemMeta greenMeta = green.getItemMeta();
                //green name represents an unlocked achievement
                greenMeta.setDisplayName("§a" + ach.getName());
                //ArrayList for the lore/description
                ArrayList<String> lore = new ArrayList<>();
                lore.add(" ");
                lore.add("§bDescription"); //add the description title the cyan color
                lore.add("§7" + ach.getDescription()); //add description's text and the color change is just for easier reading contrast
                lore.add("§bUnlocked"); //add unlocked title and text
                // The unlock date is read from "<player name>.AchievementsDate.<achievement
                // name>". A missing entry shows as the text "null".
                lore.add("§7" + plugin.data.getConfig().getString(player.getName() + ".AchievementsDate." + ach.getName()));
                greenMeta.setLore(lore); //set the lore
                green.setItemMeta(greenMeta); //finish setting the data to the clay
                addItems(inv, green, ach, player);//add the items
                break;
            }
            case Win5: {
                ItemStack green = new ItemStack(Material.STAINED_CLAY, 1, (short) 5);
                ItemMeta greenMeta = green.getItemMeta();
                greenMeta.setDisplayName("§a" + ach.getName());
                ArrayList<String> lore = new ArrayList<>();
                lore.add(" ");
                lore.add("§bDescription"); //add the description title the cyan color
                lore.add("§7" + ach.getDescription()); //add description's text and the color change is just for easier reading contrast
                lore.add("§bUnlocked"); //add unlocked title and text
                lore.add("§7" + plugin.data.getConfig().getString(player.getName() + ".AchievementsDate." + ach.getName())); //add the unlock date
                greenMeta.setLore(lore); //set the lore
                green.setItemMeta(greenMeta); //finish setting the data to the clay
                addItems(inv, green, ach, player);
                break;
            }
            case Win25: {
                ItemStack green = new ItemStack(Material.STAINED_CLAY, 1, (short) 5);
                ItemMeta greenMeta = green.getItemMeta();
                greenMeta.setDisplayName("§a" + ach.getName());
                ArrayList<String> lore = new ArrayList<>();
                lore.add(" ");
                lore.add("§bDescription"); //add the description title the cyan color
                lore.add("§7" + ach.getDescription()); //add description's text and the color change is just for easier reading contrast
                lore.add("§bUnlocked"); //add unlocked title and text
                lore.add("§7" + plugin.data.getConfig().getString(player.getName() + ".AchievementsDate." + ach.getName())); //add the unlock date
                greenMeta.setLore(lore); //set the lore
                green.setItemMeta(greenMeta); //finish setting the data to the clay
                addItems(inv, green, ach, player);
                break;
            }
            case Win100: {
                ItemStack green = new ItemStack(Material.STAINED_CLAY, 1, (short) 5);
                ItemMeta greenMeta = green.getItemMeta();
                greenMeta.setDisplayName("§a" + ach.getName());
                ArrayList<String> lore = new ArrayList<>();
                lore.add(" ");
                lore.add("§bDescription"); //add the description title the cyan color
                lore.add("§7" + ach.getDescription()); //add description's text and the color change is just for easier reading contrast
                lore.add("§bUnlocked"); //add unlocked title and text
                lore.add("§7" + plugin.data.getConfig().getString(player.getName() + ".AchievementsDate." + ach.getName())); //add the unlock date
                greenMeta.setLore(lore); //set the lore
                green.setItemMeta(greenMeta); //finish setting the data to the clay
                addItems(inv, green, ach, player); //add the item
                break;
            }
        }
    }

    //Method used to add clay to achievements menu for Achievements not unlocked by player yet
    public void UnAvailableInventoryManagerAchievement(Player player, AchievementManager ach, Inventory inv) {
        switch (ach) {
            case Win1: {
                ItemStack green = new ItemStack(Material.STAINED_CLAY, 1, (short) 14);
                ItemMeta greenMeta = green.getItemMeta();
                greenMeta.setDisplayName("§c" + ach.getName());
                ArrayList<String> lore = new ArrayList<>();
                lore.add(" ");
                lore.add("§bDescription"); //add the description title the cyan color
                lore.add("§7" + ach.getDescription()); //add description's text and the color change is just for easier reading contrast
                greenMeta.setLore(lore);
                green.setItemMeta(greenMeta);
                addItemsUnAvail(inv, green, player, AchievementManager.Win1);
                break;
            }
            case Win5: {
                ItemStack green = new ItemStack(Material.STAINED_CLAY, 1, (short) 14);
                ItemMeta greenMeta = green.getItemMeta();
                greenMeta.setDisplayName("§c" + ach.getName());
                ArrayList<String> lore = new ArrayList<>();
                lore.add(" ");
                lore.add("§bDescription"); //add the description title the cyan color
                lore.add("§7" + ach.getDescription()); //add description's text and the color change is just for easier reading contrast
                greenMeta.setLore(lore);
                green.setItemMeta(greenMeta);
                addItemsUnAvail(inv, green, player, AchievementManager.Win5);
                break;
            }
            case Win25: {
                ItemStack green = new ItemStack(Material.STAINED_CLAY, 1, (short) 14);
                ItemMeta greenMeta = green.getItemMeta();
                greenMeta.setDisplayName("§c" + ach.getName());
                ArrayList<String> lore = new ArrayList<>();
                lore.add(" ");
                lore.add("§bDescription"); //add the description title the cyan color
                lore.add("§7" + ach.getDescription()); //add description's text and the color change is just for easier reading contrast
                greenMeta.setLore(lore);
                green.setItemMeta(greenMeta);
                addItemsUnAvail(inv, green, player, AchievementManager.Win25);
                break;
            }
            case Win100: {
                ItemStack green = new ItemStack(Material.STAINED_CLAY, 1, (short) 14);
                ItemMeta greenMeta = green.getItemMeta();
                greenMeta.setDisplayName("§c" + ach.getName());
                ArrayList<String> lore = new ArrayList<>();
                lore.add(" ");
                lore.add("§bDescription"); //add the description title the cyan color
                lore.add("§7" + ach.getDescription()); //add description's text and the color change is just for easier reading contrast
                greenMeta.setLore(lore);
                green.setItemMeta(greenMeta);
                addItemsUnAvail(inv, green, player, AchievementManager.Win100);
                break;
            }
            // Enum values without a case add no item; the inventory is only refreshed.
            default:
                player.updateInventory();
                break;
        }
    }

    //Menu of the unlocked achievements
    public void unlockedAchievementsMenu(Player player) {
        //54 slots menu with the configured title
        Inventory unlockedGUI = Bukkit.createInventory(null, 54, plugin.msg.getConfig().getString("Menu.Unlocked_Achievements.title").replaceAll("&", "§"));

        //loop through the enum values and add each achievement
        for (AchievementManager ach : AchievementManager.values()) {
            AvailableInventoryManagerAchievement(player, ach, unlockedGUI);
        }
        //Red clay that represents Locked Achievements Title
        ItemStack red = new ItemStack(Material.STAINED_CLAY, 1, (short) 14);
        ItemMeta redMeta = red.getItemMeta();
        //set the name for the red clay
        redMeta.setDisplayName("§c§lLocked Achievements");
        red.setItemMeta(redMeta);
        // Slots 52 and 53 hold the header items. Achievement items fill upward from slot 0, so
        // only fewer than 52 of them fit without being overwritten.
        unlockedGUI.setItem(53, red); //at the end of the inventory

        ItemStack green = new ItemStack(Material.STAINED_CLAY, 1, (short) 5);
        ItemMeta greenMeta = green.getItemMeta();
        greenMeta.setDisplayName("§a§lUnlocked Achievements");
        green.setItemMeta(greenMeta);
        unlockedGUI.setItem(52, green); //next to the last slot
        player.openInventory(unlockedGUI); //open the menu
    }

    public void lockedAchievementsMenu(Player player) {
        final Inventory lockedGUI = Bukkit.createInventory(null, 54, plugin.msg.getConfig().getString("Menu.Locked_Achievements.title").replaceAll("&", "§"));

        for (AchievementManager ach : AchievementManager.values()) {
            UnAvailableInventoryManagerAchievement(player, ach, lockedGUI);
        }
        ItemStack red = new ItemStack(Material.STAINED_CLAY, 1, (short) 14);
        ItemMeta redMeta = red.getItemMeta();
        //set the name for the red clay
        redMeta.setDisplayName("§c§lLocked Achievements");
        red.setItemMeta(redMeta);
        // Same layout as unlockedAchievementsMenu: locked items from slot 0, headers in 52 and 53.
        lockedGUI.setItem(53, red); //at the end of the inventory

        ItemStack green = new ItemStack(Material.STAINED_CLAY, 1, (short) 5);
        ItemMeta greenMeta = green.getItemMeta();
        greenMeta.setDisplayName("§a§lUnlocked Achievements");
        green.setItemMeta(greenMeta);
        lockedGUI.setItem(52, green); //next to the last slot
        player.openInventory(lockedGUI); //open the menu
    }

    //Method used for getting the size of the GUI by it's max player count
    public int getMenuSize() {
        try {
            return getMaxPlayers(); //return the max players
        } catch (IllegalArgumentException e) {
            return 8; //if it's illegal return 8
        }
    }

    //Sets a scoreboard line, replacing the first entry that already had this score. Used by updateScoreboard
    public void add(String text, int score) {
        // Sidebar entries are keyed by their text. To change a line's text, the entry currently
        // holding that score is removed first; otherwise the old and new text would both show.
        // Only the first match is removed, so each score is expected to hold one entry.
        for (String s : sb.getEntries()) {
            if (ingameObjective.getScore(s).getScore() == score) {
                sb.resetScores(s);
                break;
            }
        }
        // If the text is unchanged, this simply puts the entry back at the same score. If the text
        // already exists at another score, the entry is moved here.
        ingameObjective.getScore(text).setScore(score);
    }


    //var for setup player's inventories
    public void setInventories() {
        // Kits are handed out through plugin.setInventory for each online player.
        for (UUID s : players) {
            if (Bukkit.getPlayer(s) != null) {
                Player player = Bukkit.getPlayer(s);
                plugin.setInventory(player);
            }
        }
    }

    //Retrieves the top 5 players by their scores; players with a score of 0 are not listed
    public Player[] getTops() {
        // Every slot is cleared before the search, because isContains checks the same array.
        // Left-over names from an earlier call would otherwise be skipped as already ranked.
        tops[0] = null;
        tops[1] = null;
        tops[2] = null;
        tops[3] = null;
        tops[4] = null;

        // This is a greedy pick, repeated five times. Each pass takes the highest score not yet
        // ranked. Example: scores A=3, B=5, C=3 give tops = {B, A or C, the other, null, null}.
        for (int i = 0; i < 5; i++)//Format of 0 to 4
        {
            Player topPlayer = null;
            // Starting from 0 with a strict comparison means a score of 0 or less never makes the
            // list, and its slot stays null. On ties the entry met first in HashMap order wins, so
            // the order of equal scores is not stable.
            int maxScore = 0;

            for (Map.Entry<Player, Integer> sc : scoreforplayers.entrySet()) {
                if (sc.getValue() > maxScore && !isContains(tops, sc.getKey())) {
                    topPlayer = sc.getKey();
                    maxScore = sc.getValue();

                }

            }

            tops[i] = topPlayer;
        }
        return tops;

    }


    //checks if the player is already in the given array
    public boolean isContains(Player[] tops, Player top) {

        // Players are compared by reference (==), not equals(). A player only counts as ranked if
        // it is the same Player object that is used as the key in scoreforplayers.
        for (Player p : tops) {
            if (p == top)
                return true;

        }

        return false;
    }

    //sendAll method to send messages to every player and spectator, dropping offline ones
    public void sendAll(String message) {

        // Offline UUIDs are collected and removed after each loop. Removing them during the
        // for-each would throw ConcurrentModificationException.
        List<UUID> nulls = new ArrayList<>();

        for (UUID s : players) {
            if (Bukkit.getPlayer(s) != null) {
                Bukkit.getPlayer(s).sendMessage(message);
            } else {
                nulls.add(s);
            }
        }

        // Offline players are dropped from the arena as a side effect of any broadcast.
        for (UUID s : nulls) {
            players.remove(s);
        }

        for (UUID s : spectators) {
            if (Bukkit.getPlayer(s) != null) {
                Bukkit.getPlayer(s).sendMessage(message);
            } else {
                nulls.add(s);
            }
        }

        for (UUID s : nulls) {
            spectators.remove(s);
        }

        nulls.clear();

    }


    //converts seconds into m:ss; 0 uses the arena's TimeLeft setting
    public String secToMin(int seconds) {
        // 0 is read as "use the arena's TimeLeft setting". Minutes are not padded, seconds are: 65
        // gives "1:05", 600 gives "10:00".
        if (seconds == 0) {
            seconds = plugin.arenasConfig.getConfig().getInt(getName() + ".TimeLeft");
        }
        int minutes = seconds / 60;
        int secs = seconds % 60;

        String minutesText = String.valueOf(minutes);
        String secondsText = (secs < 10 ? "0" : "") + secs;
        return minutesText + ":" + secondsText;
    }

    //max players int var
    public int getMaxPlayers() {
        return plugin.arenasConfig.getConfig().getInt(getName() + ".MaxPlayers");
    }

    // method to update signs by retrieving the state
    public void updateSigns() {
        // The whole update is skipped when the arena has no sign entry. getSigns would return null
        // in that case.
        if (!plugin.arenasConfig.getConfig().contains("Signs." + getName()))
            return;
        for (Location loc : getSigns()) {
            if (loc.getBlock().getState() instanceof Sign) {
                Sign sign = (Sign) loc.getBlock().getState();
                int online = (players.size());

                if (getState() == GameState.INGAME) {
                    // Sign lines are indexed from 0, so 3 is the fourth row (player count) and 2
                    // the third row (state).
                    sign.setLine(3,
                            plugin.msg.getConfig().getString("Signs.players").replaceAll("&", "§").replaceAll("%players%",
                                    String.valueOf(online)).replaceAll("%maxplayers%",
                                    String.valueOf(getMaxPlayers())));
                } else {
                    sign.setLine(3, plugin.msg.getConfig().getString("Signs.players").replaceAll("&", "§").replaceAll(
                            "%players%", String.valueOf(players.size())).replaceAll("%maxplayers%",
                            String.valueOf(getMaxPlayers())));
                }

                if (getState() == GameState.INGAME) {
                    sign.setLine(2, plugin.msg.getConfig().getString("Signs.ingame").replaceAll("&", "§"));
                } else if (getState() == GameState.LOBBY) {
                    sign.setLine(2, plugin.msg.getConfig().getString("Signs.lobby").replaceAll("&", "§"));
                } else if (getState() == GameState.STARTING) {
                    sign.setLine(2, plugin.msg.getConfig().getString("Signs.starting").replaceAll("&", "§"));
                } else if (getState() == GameState.PREGAME) {
                    sign.setLine(2, plugin.msg.getConfig().getString("Signs.pregame").replaceAll("&", "§"));
                } else if (getState() == GameState.STOPPING) {
                    sign.setLine(2, plugin.msg.getConfig().getString("Signs.stopping").replaceAll("&", "§"));
                }

                // Sign is a BlockState snapshot, and the new lines reach the world only through
                // update().
                sign.update(); //update

            }

        }
    }


    //retrieving the sign locations of the arena
    public List<Location> getSigns() {
        String arenaName = getName();
        // Each arena keeps at most one sign. The list always holds one location, or the method
        // returns null when none is stored.
        if (!plugin.arenasConfig.getConfig().contains("Signs." + arenaName))
            return null;

        List<Location> locations = new ArrayList<>();

        double x = plugin.arenasConfig.getConfig().getDouble("Signs." + arenaName + ".X");

        double y = plugin.arenasConfig.getConfig().getDouble("Signs." + arenaName + ".Y");

        double z = plugin.arenasConfig.getConfig().getDouble("Signs." + arenaName + ".Z");

        World world = Bukkit.getWorld(plugin.arenasConfig.getConfig().getString("Signs." + arenaName + ".World"));

        Location loc = new Location(world, x, y, z);

        locations.add(loc);


        return locations;

    }

    // Method for removing signs
    public void removeSign(Location loc) {
        String arenaName = getName(); //name of the arena
        // Removing the Signs.<name> section makes updateSigns and getSigns treat the arena as
        // having no sign.
        plugin.arenasConfig.getConfig().set("Signs." + arenaName, null);
        //Resetting
        resetSigns();
        plugin.arenasConfig.save();
    }

    private void resetSigns() {
        String arenaName = getName(); //name of the arena
        if (plugin.arenasConfig.getConfig().contains("Signs." + arenaName + ".X.")) {
            double x = plugin.arenasConfig.getConfig().getDouble("Signs." + arenaName + ".X");
            double y = plugin.arenasConfig.getConfig().getDouble("Signs." + arenaName + ".Y");
            double z = plugin.arenasConfig.getConfig().getDouble("Signs." + arenaName + ".Z");
            String world = plugin.arenasConfig.getConfig().getString("Signs." + arenaName + ".World");
            plugin.arenasConfig.getConfig().set("Signs." + arenaName + ".X", null);
            plugin.arenasConfig.getConfig().set("Signs." + arenaName + ".Y", null);
            plugin.arenasConfig.getConfig().set("Signs." + arenaName + ".Z", null);
            plugin.arenasConfig.getConfig().set("Signs." + arenaName + ".World", null);
            plugin.arenasConfig.getConfig().set("Signs." + arenaName + ".X", x);
            plugin.arenasConfig.getConfig().set("Signs." + arenaName + ".Y", y);
            plugin.arenasConfig.getConfig().set("Signs." + arenaName + ".Z", z);
            plugin.arenasConfig.getConfig().set("Signs." + arenaName + ".World", world);
        }
    }


    //saves the sign location of the arena and writes the config
    public void addSign(Location loc) {
        String arenaName = getName(); //name of the arena
        // A second call overwrites the stored sign, since one location is kept per arena.
        plugin.arenasConfig.getConfig().set("Signs." + arenaName + ".X", loc.getX());
        plugin.arenasConfig.getConfig().set("Signs." + arenaName + ".Y", loc.getY());
        plugin.arenasConfig.getConfig().set("Signs." + arenaName + ".Z", loc.getZ());
        plugin.arenasConfig.getConfig().set("Signs." + arenaName + ".World",
                loc.getWorld().getName());
        plugin.arenasConfig.save();
    }

    //teleporting players to random spawns
    private void spawnPlayers() {
        for (UUID s : players) {
            if (Bukkit.getPlayer(s) != null) {
                Player player = Bukkit.getPlayer(s);
                Location loc = getRandomSpawn();
                // Each player draws independently, so two players can land on the same spawn. A
                // null spawn leaves the player where they stand.
                if (loc != null) {
                    player.teleport(loc);
                }
            }
        }
    }


    // method to get a random spawn when the arena is started
    public Location getRandomSpawn()
    {

        // Spawns are numbered from 1, and Counter holds the next free number. With Counter = 4,
        // spawns 1 to 3 exist and nextInt(3) + 1 picks 1, 2 or 3.
        Random rand = new Random();
        if (plugin.arenasConfig.getConfig().contains("Arenas." + getName() + ".Spawns.Counter")) {
            // Counter must be at least 2 (one spawn). With Counter = 1 the bound is 0, and
            // Random.nextInt throws IllegalArgumentException.
            int spawnCount = (plugin.arenasConfig.getConfig().getInt("Arenas." + getName() + ".Spawns.Counter") - 1);
            int spawnId = (rand.nextInt(spawnCount) + 1);
            return getSpawn(spawnId);
        }
        return null;
    }


    //reads a spawn location from the arena config
    public Location getSpawn(int id)
    {
        // Returns null when the spawn has no World key. Bukkit.getWorld gives null for a world
        // that is not loaded, so the location would have no world.
        if (plugin.arenasConfig.getConfig().contains("Arenas." + getName() + ".Spawns." + id + ".World")) {
            Location loc = new Location(Bukkit.getWorld(plugin.arenasConfig.getConfig().getString(
                    "Arenas." + getName() + ".Spawns." + id + ".World")), plugin.arenasConfig.getConfig().getDouble(
                    "Arenas." + getName() + ".Spawns." + id + ".X"),
                    plugin.arenasConfig.getConfig().getDouble(
                            "Arenas." + getName() + ".Spawns." + id + ".Y"),
                    plugin.arenasConfig.getConfig().getDouble(
                            "Arenas." + getName() + ".Spawns." + id + ".Z"));
            loc.setPitch((float) plugin.arenasConfig.getConfig().getDouble(
                    "Arenas." + getName() + ".Spawns." + id + ".Pitch"));
            loc.setYaw((float) plugin.arenasConfig.getConfig().getDouble(
                    "Arenas." + getName() + ".Spawns." + id + ".Yaw"));
            return loc;
        }
        return null;
    }

    //method for adding spawns when needed and during set up
    public void addSpawn(Location loc) {
        if (!plugin.arenasConfig.getConfig().contains("Arenas." + getName() + ".Spawns.1.X")) {
            // The first spawn is stored as number 1, and Counter starts at 2, the number the next
            // spawn will use.
            plugin.arenasConfig.getConfig().addDefault("Arenas." + getName() + ".Spawns.Counter", 2);
            plugin.arenasConfig.getConfig().addDefault(
                    "Arenas." + getName() + ".Spawns.1" + ".X", loc.getX());
            plugin.arenasConfig.getConfig().addDefault(
                    "Arenas." + getName() + ".Spawns.1" + ".Y", loc.getY());
            plugin.arenasConfig.getConfig().addDefault(
                    "Arenas." + getName() + ".Spawns.1" + ".Z", loc.getZ());
            plugin.arenasConfig
                    .getConfig()
                    .addDefault(
                            "Arenas." + getName() + ".Spawns.1" + ".World",
                            loc.getWorld().getName());
            plugin.arenasConfig.getConfig().addDefault(
                    "Arenas." + getName() + ".Spawns.1" + ".Pitch", loc.getPitch());
            plugin.arenasConfig.getConfig().addDefault(
                    "Arenas." + getName() + ".Spawns.1" + ".Yaw", loc.getYaw());
        } else {
            // Later spawns are written at the current Counter, which is then advanced. Example:
            // with Counter = 2, the second spawn becomes number 2 and Counter becomes 3.
            int counter = plugin.arenasConfig.getConfig().getInt(
                    "Arenas." + getName() + ".Spawns.Counter");
            plugin.arenasConfig.getConfig().set(
                    "Arenas." + getName() + ".Spawns." + counter + ".X", loc.getX());
            plugin.arenasConfig.getConfig().set(
                    "Arenas." + getName() + ".Spawns." + counter + ".Y", loc.getY());
            plugin.arenasConfig.getConfig().set(
                    "Arenas." + getName() + ".Spawns." + counter + ".Z", loc.getZ());
            plugin.arenasConfig.getConfig().set(
                    "Arenas." + getName() + ".Spawns." + counter + ".World", loc.getWorld().getName());
            plugin.arenasConfig.getConfig().set(
                    "Arenas." + getName() + ".Spawns." + counter + ".Pitch", loc.getPitch());
            plugin.arenasConfig.getConfig().set(
                    "Arenas." + getName() + ".Spawns." + counter + ".Yaw", loc.getYaw());
            counter++;
            plugin.arenasConfig.getConfig().set("Arenas." + getName() + ".Spawns.Counter", counter);
        }
        plugin.arenasConfig.save();
    }


    //healing up
    public void healed() {

        for (UUID s : players) {

            if (Bukkit.getPlayer(s) != null) {
                Player player = Bukkit.getPlayer(s);

                player.setFoodLevel(20); //setting food

                player.setHealth(20.0); //setting some health

                // Switches everyone to SURVIVAL along with full food and health.
                player.setGameMode(GameMode.SURVIVAL);

            }

        }

    }


    //gives the player the leave item
    public void addLeaveItemAndItems(Player player) {
        //declare a new item
        ItemStack leave = new ItemStack(Material.valueOf(plugin.getConfig().getString("Items.Leave.Material")));
        // Only the leave item is given; its slot and name come from the Items.Leave config
        // section.
        ItemMeta leaveMeta = leave.getItemMeta(); //get item meta
        leaveMeta.setDisplayName(plugin.getConfig().getString("Items.Leave.Name").replaceAll("&", "§"));
        leave.setItemMeta(leaveMeta);
        player.getInventory().setItem(plugin.getConfig().getInt("Items.Leave.Slot"), leave);
    }

    //Method for getting rules book
    public void addRulesBook(Player player) {

        List<String> pages = new ArrayList<String>();

        pages.add("§0§lRules\n§0§l-------------\n§f\n§51) Respect others\n§52) Do not cheat!\n3) Do not glitch\n4) Be nice in chat. No swearing.");
        //add the lines in the book

        ItemStack writtenBook = new ItemStack(Material.WRITTEN_BOOK); //get new item!!

        BookMeta bookMeta = (BookMeta) writtenBook.getItemMeta();//itemMeta so we can manipulate
        // The title, author and slot come from the Items.Book section; the page text is fixed
        // here.
        bookMeta.setTitle(plugin.getConfig().getString("Items.Book.Name").replaceAll("&", "§")); //set title of book!
        bookMeta.setAuthor(plugin.getConfig().getString("Items.Book.Author").replaceAll("&", "§")); //author of book!
        bookMeta.setPages(pages);//all pages of the book
        writtenBook.setItemMeta(bookMeta);
        player.getInventory().setItem(plugin.getConfig().getInt("Items.Book.Slot"), writtenBook); //act as item
    }


    //removes the player from the arena and sends them to the global lobby
    public void removePlayer(Player player) {


        // The player leaves the list before checkEndMethod below, so the end check sees the
        // reduced count.
        if (players.contains(player.getUniqueId())) {
            players.remove(player.getUniqueId());
            scoreforplayers.remove(player); //a leaver is no longer ranked, so can't be the winner
        }
        plugin.IngameKills.remove(player.getUniqueId()); //the leaver's kills count no more
        if (spectators.contains(player.getUniqueId())) {
            removeSpectator(player);
        }

        Location loc = plugin.getLobby(); //getting the lobby

        // Everything below runs only when a global lobby is set, including restoring the stored
        // inventory and the end check.
        if (loc != null) {
            player.teleport(loc);
            setPlayer(player); //heal
            Arenas.removeArena(player);
            updateSigns(); //signs to updates

            player.getInventory().clear(); //clear inventory
            player.getInventory().setArmorContents(null); //clear armor
            player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
            // The restore comes after the clear, so the saved contents replace the arena items.
            restoreInventory(player); //restoring player inventory
            player.getLocation().setYaw(0f);
            checkEndMethod(player);
        } else {
            player.sendMessage(ChatColor.RED + "Global lobby is not set."); //if the global lobby is not set
        }
    }

    //method to stop the arena
    public void stop() {

        StatsManager stats = new StatsManager(plugin);

        //Don't proceed if the state is LOBBY, or if the restart countdown of this game already runs.
        if (getState() == GameState.LOBBY || stop != null) return;

        // The restart countdown ticks once a second. From 12 it goes 11, 10, … 0, so the arena
        // resets about 12 seconds after stop().
        stop = new BukkitRunnable() {
            public void run() {

                // RestartCountdown is decremented before any check. The first run therefore sees
                // 11, the second 10.
                if (RestartCountdown != 0) {
                    RestartCountdown--;
                }

                //Clear the sidebar during the first seconds of the restart countdown
                if (RestartCountdown == 12 || RestartCountdown == 11 || RestartCountdown == 10) {
                    // The sidebar is cleared on the runs that reach 11 and 10.
                    sb.clearSlot(DisplaySlot.SIDEBAR);
                    if (players.size() == 1) {
                        Bukkit.getScheduler().cancelTask(timeID);
                    }
                }

                // This fires once, on the second run. It shows the winner title, runs the winner
                // commands, posts the game-over message and records stats.
                if (RestartCountdown == 10) {
                    //Server version, taken from the package name
                    String packageName = plugin.getServer().getClass().getPackage().getName();
                    // The package name ends in the NMS version. Example:
                    // org.bukkit.craftbukkit.v1_12_R1 gives "v1_12_R1".
                    String version = packageName.substring(packageName.lastIndexOf('.') + 1);

                    if (version.equalsIgnoreCase("v1_8_R2")) {
                        if (getTops()[0] != null) {
                            Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message")
                                    .replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                            winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message")
                                    .replaceAll("&", "§"));
                            winner.broadcast();
                        }
                    }

                    if (version.equalsIgnoreCase("v1_8_R3")) {
                        if (getTops()[0] != null) {
                            Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message")
                                    .replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                            winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message")
                                    .replaceAll("&", "§"));
                            winner.broadcast();
                        }
                    }

                    if (version.equalsIgnoreCase("v1_9_R1")) {
                        if (getTops()[0] != null) {
                            Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message")
                                    .replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                            winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message")
                                    .replaceAll("&", "§"));
                            winner.broadcast();
                        }
                    }

                    if (version.equalsIgnoreCase("v1_9_R2")) {
                        if (getTops()[0] != null) {
                            Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message")
                                    .replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                            winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message")
                                    .replaceAll("&", "§"));
                            winner.broadcast();
                        }
                    }

                    if (version.equalsIgnoreCase("v1_10_R1")) {
                        if (getTops()[0] != null) {
                            Title winner = new Title(plugin.msg.getConfig().getString("Title.title-winner-message")
                                    .replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                            winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message")
                                    .replaceAll("&", "§"));
                            winner.broadcast();
                        }
                    }

                    if (version.equalsIgnoreCase("v1_11_R1")) {
                        if (getTops()[0] != null) {
                            Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message")
                                    .replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                            winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message")
                                    .replaceAll("&", "§"));
                            winner.broadcast();
                        }
                    }

                    if (version.equalsIgnoreCase("v1_12_R1")) {
                        if (getTops()[0] != null) {
                            Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message")
                                    .replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                            winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message")
                                    .replaceAll("&", "§"));
                            winner.broadcast();
                        }
                    }

                    if (version.equalsIgnoreCase("v1_13_R1")) {
                        if (getTops()[0] != null) {
                            Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message")
                                    .replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                            winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message")
                                    .replaceAll("&", "§"));
                            winner.broadcast();
                        }
                    }

                    if (version.equalsIgnoreCase("v1_13_R2")) {
                        if (getTops()[0] != null) {
                            Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message")
                                    .replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                            winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message")
                                    .replaceAll("&", "§"));
                            winner.broadcast();
                        }
                    }

                    if (version.equalsIgnoreCase("v1_14_R1")) {
                        if (getTops()[0] != null) {
                            Title_11 winner = new Title_11(plugin.msg.getConfig().getString("Title.title-winner-message")
                                    .replaceAll("&", "§").replaceAll("%winner%", getTops()[0].getName()));
                            winner.setSubtitle(plugin.msg.getConfig().getString("Title.subtitle-winner-message")
                                    .replaceAll("&", "§"));
                            winner.broadcast();
                        }
                    }

                    //Console commands for the winner.
                    for (String s : plugin.getConfig().getStringList("Settings.command-for-winner")) {

                        // Each configured line is run as the console, with %winner% replaced.
                        // Nothing runs when no one scored.
                        if (getTops()[0] != null) {

                            String replace = s.replaceAll("%winner%", getTops()[0].getName());
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), replace);

                        }

                    }

                    Bukkit.getScheduler().cancelTask(time);
                    state = GameState.STOPPING; //set the GameState to STOPPING

                    //Send all the message of game over!
                    sendAll(plugin.msg.getConfig().getString("Game.game-over").replace('&', '§'));

                    //If there is a top player, add stats!
                    if (getTops()[0] != null) {

                        // Only the winner gets a played game and a victory here.
                        stats.addPlayed(getTops()[0], 1); //1 game played
                        stats.addVic(getTops()[0], 1); //1 victory

                    }

                    // This must stay after addVic. checkToGiveAchievements compares the victory
                    // count for equality, so it needs the updated value.
                    for (UUID s : players) {
                        checkToGiveAchievements(Bukkit.getPlayer(s));
                    }

                }

                //When the restart countdown ends, reset the arena and stop this task.
                if (RestartCountdown == 0) {
                    // resetEverything returns the arena to LOBBY. Cancelling here ends this task,
                    // so reset runs exactly once per task.
                    resetEverything();
                    cancel();
                }

            }
        }.runTaskTimer(plugin, 20L, 20L);

    }

    //clearing the inventories of players and spectators
    public void clearInventory() {
        for (UUID s : players) {
            Player player = Bukkit.getPlayer(s);
            player.getInventory().clear();
        }

        for (UUID s : spectators) {
            Player player = Bukkit.getPlayer(s);
            player.getInventory().clear();
        }

    }

    //resetting the scoreboard of the arena
    public void resetScoreboard() {
        for (UUID s : players) {
            Bukkit.getPlayer(s).setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
        }


        for (UUID s : spectators) {
            Bukkit.getPlayer(s).setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
        }

    }

    //resets the arena: sends everyone back to the lobby, restores inventories and clears the game data
    public void resetEverything() {
        // A reset on an arena already in LOBBY does nothing, so repeated stop tasks reset it once.
        if (getState() == GameState.LOBBY) return;
        stop = null; //the next game's stop() starts its own restart countdown
        updateSigns();


        // Spectators are sent out and restored first, then players. Both lists are cleared only
        // after the loops.
        for (UUID s : spectators) {
            plugin.IngameKills.remove(s); //this arena's players start the next game with 0 kills
            if (Bukkit.getPlayer(s) != null) {
                Player player = Bukkit.getPlayer(s);
                if (plugin.getLobby() != null)
                    player.teleport(plugin.getLobby());
                else
                    player.sendMessage(ChatColor.RED + "Global lobby is not set.");
                player.getInventory().clear();
                player.getInventory().setArmorContents(null);
                restoreInventory(player);
                Arenas.removeArena(player);
                player.setAllowFlight(false);
                player.setFlying(false);
                //Loop through player's active potion effects and remove every single one of them!
                for (PotionEffect effect : player.getActivePotionEffects())
                    player.removePotionEffect(effect.getType());
                showSpectators(player);

                player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
            }
        }
        //method for players
        for (UUID s : players) {
            plugin.IngameKills.remove(s);
            if (Bukkit.getPlayer(s) != null) {

                Player player = Bukkit.getPlayer(s);

                if (plugin.getLobby() != null)
                    player.teleport(plugin.getLobby());
                else
                    player.sendMessage(ChatColor.RED + "Global lobby is not set.");
                restoreInventory(player);
                Arenas.removeArena(player);
                showSpectators(player);

                player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
            }

        }


        // Cleared before the state change and updateSigns, so the sign shows 0 players and the
        // lobby text together.
        players.clear(); //remove all players

        setState(GameState.LOBBY); //set state of arena

        updateSigns();//updating signs

        scoreforplayers.clear();

        lives.clear();

        show();

        stopTimer();//reset the timer values

        RestartCountdown = 12; //the next stop counts down from 12 again

        stopCountdown();

        resetTops();


        spectators.clear();

        if (timer != null) {
            timer.cancel();
        }

    }

    //resetting the timer of the arena
    public void stopTimer() {
        // The two values must stay in step: 180 seconds and 180000 ms. setInGameScoreboard's
        // "03:00" prefix matches them.
        GameCountdown = 180;
        GameMilis = 180000;
    }

    //stopping the countdowns
    public void stopCountdown() {

        Bukkit.getScheduler().cancelTask(countdownID);
        Bukkit.getScheduler().cancelTask(preID);
        Bukkit.getScheduler().cancelTask(timeID);


    }

    //top players
    public void resetTops() {
        tops[0] = null;
        tops[1] = null;
        tops[2] = null;
        tops[3] = null;
        tops[4] = null;
    }

    //minimum players to be checked
    public int getMinPlayers() {
        return plugin.arenasConfig.getConfig().getInt(getName() + ".MinPlayers");
    }

    //checking to make sure if the arena can start or not
    public boolean canStart() {
        if ((state == GameState.INGAME) || (state == GameState.STARTING))
            return false;
        // MinPlayers comes from "<name>.MinPlayers". A missing key reads as 0, so any join would
        // start the countdown.
        if (this.players.size() >= getMinPlayers()) return true;
        return false;
    }

    //Lobby scoreboard with the player's stats
    public void lobby(Player p) {

        StatsManager stats = new StatsManager(plugin);

        // A new board is made on every call, since registerNewTeam throws IllegalArgumentException
        // for a name already on a board.
        boardstart = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective objective = boardstart.registerNewObjective("Test", getName());
        objective.setDisplayName(plugin.msg.getConfig().getString("Scoreboard.lobby-title").replaceAll("&", "§"));
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);


        team = boardstart.registerNewTeam("Start" + getName());
        team.setPrefix(ChatColor.YELLOW + "[Start]");

        Score pointsScore = objective.getScore(plugin.msg.getConfig().getString("Scoreboard.points").replaceAll("&", "§"));

        //Vault balance if Vault is used, otherwise the built-in coins
        if (plugin.usingVault) {
            try {
                // The Vault balance is cast to int, so the decimal part is dropped: 12.9 shows as
                // 12.
                pointsScore.setScore((int) plugin.economy.getBalance(p));
            } catch (NullPointerException ex) {
                p.sendMessage(ChatColor.RED + "There is an error with Vault. Maybe setup your economy plugin");
                p.sendMessage(ChatColor.GREEN + "Switching to plugin coins system!");
                pointsScore.setScore(stats.getCoins(p));
            }
        } else pointsScore.setScore(stats.getCoins(p));

        Score arrowHitScore = objective.getScore(plugin.msg.getConfig().getString("Scoreboard.arrowhit").replaceAll("&", "§"));
        arrowHitScore.setScore(stats.getHit(p));

        Score arrowFiredScore = objective.getScore(plugin.msg.getConfig().getString("Scoreboard.arrowfired").replaceAll("&", "§"));
        arrowFiredScore.setScore(stats.getFired(p));

        Score victoriesScore = objective.getScore(plugin.msg.getConfig().getString("Scoreboard.victories").replaceAll("&", "§"));
        victoriesScore.setScore(stats.getVic(p));

        Score deathsScore = objective.getScore(plugin.msg.getConfig().getString("Scoreboard.deaths").replaceAll("&", "§"));
        deathsScore.setScore(stats.getDeaths(p));


        Score killsScore = objective.getScore(plugin.msg.getConfig().getString("Scoreboard.kills").replaceAll("&", "§"));
        killsScore.setScore(stats.getKills(p));

        Score gamePlayedScore = objective.getScore(plugin.msg.getConfig().getString("Scoreboard.gameplayed").replaceAll("&", "§"));
        gamePlayedScore.setScore(stats.getPlayed(p));

        p.setScoreboard(boardstart);
    }


    /*
     * In-game scoreboard: timer, leaders and server ip
     * */


    public void setInGameScoreboard(final Player player) {
        // sb and ingameObjective are shared fields, replaced on every call. A new board is needed
        // because registerNewTeam throws IllegalArgumentException when the team name already
        // exists on a board.
        sb = Bukkit.getScoreboardManager().getNewScoreboard();
        ingameObjective = sb.registerNewObjective("Test", getName());
        timerTeam = sb.registerNewTeam("c" + getName());
        // The entry is a bare colour code, which renders as empty text. The timer text therefore
        // comes only from the team prefix that updateScoreboard rewrites every second.
        timerTeam.addEntry(ChatColor.GREEN.toString());
        ingameObjective.setDisplayName(plugin.msg.getConfig().getString("Scoreboard.ingame-title").replaceAll("&", "§"));
        ingameObjective.setDisplaySlot(DisplaySlot.SIDEBAR);

        // Each blank line must be a distinct string, or the entries would merge into one. That is
        // why different colour codes and space counts are used for lines 13, 10 and 3.
        Score blankScore = ingameObjective.getScore(ChatColor.DARK_BLUE + "        ");
        blankScore.setScore(13);

        Score timeLeftScore = ingameObjective.getScore(plugin.msg.getConfig().getString("Scoreboard.time-left").replaceAll("&", "§"));
        timeLeftScore.setScore(12);
        // "03:00" matches the 180-second default that stopTimer restores. Change the two together.
        timerTeam.setPrefix("03:00");
        ingameObjective.getScore(ChatColor.GREEN.toString()).setScore(11);
        Score blankScore2 = ingameObjective.getScore(ChatColor.RED + "        ");
        blankScore2.setScore(10);
        Score leadersScore = ingameObjective.getScore(plugin.msg.getConfig().getString("Scoreboard.leaders").replaceAll("&", "§"));
        leadersScore.setScore(9);

        // Lines 8 to 4 are built with the same texts and scores that updateScoreboard later swaps
        // through add().
        Score leader1 = ingameObjective.getScore(getTops()[0] == null ?
                plugin.msg.getConfig().getString("Scoreboard.no-first").replaceAll("&", "§") : plugin.msg.getConfig().getString("Scoreboard.first").replaceAll("&", "§")
                .replaceAll("%score%", String.valueOf(scoreforplayers.get(getTops()[0])))
                .replaceAll("%name%", getTops()[0].getName()));
        leader1.setScore(8);

        Score leader2 = ingameObjective.getScore(getTops()[1] == null ?
                plugin.msg.getConfig().getString("Scoreboard.no-second").replaceAll("&", "§") : plugin.msg.getConfig().getString("Scoreboard.second").replaceAll("&", "§")
                .replaceAll("%score%", String.valueOf(scoreforplayers.get(getTops()[1])))
                .replaceAll("%name%", getTops()[1].getName()));
        leader2.setScore(7);

        Score leader3 = ingameObjective.getScore(getTops()[2] == null ?
                plugin.msg.getConfig().getString("Scoreboard.no-third").replaceAll("&", "§") : plugin.msg.getConfig().getString("Scoreboard.third").replaceAll("&", "§")
                .replaceAll("%score%", String.valueOf(scoreforplayers.get(getTops()[2])))
                .replaceAll("%name%", getTops()[2].getName()));
        leader3.setScore(6);

        Score leader4 = ingameObjective.getScore(getTops()[3] == null ?
                plugin.msg.getConfig().getString("Scoreboard.no-fourth").replaceAll("&", "§") : plugin.msg.getConfig().getString("Scoreboard.fourth").replaceAll("&", "§")
                .replaceAll("%score%", String.valueOf(scoreforplayers.get(getTops()[3])))
                .replaceAll("%name%", getTops()[3].getName()));
        leader4.setScore(5);

        Score leader5 = ingameObjective.getScore(getTops()[4] == null ?
                plugin.msg.getConfig().getString("Scoreboard.no-fifth").replaceAll("&", "§") : plugin.msg.getConfig().getString("Scoreboard.fifth").replaceAll("&", "§")
                .replaceAll("%score%", String.valueOf(scoreforplayers.get(getTops()[4])))
                .replaceAll("%name%", getTops()[4].getName()));
        leader5.setScore(4);

        Score blankScore3 = ingameObjective.getScore(ChatColor.RED + "          ");
        blankScore3.setScore(3);
        Score separatorScore = ingameObjective.getScore("§7---------------");
        separatorScore.setScore(2);

        Score serverIpScore = ingameObjective.getScore(plugin.msg.getConfig().getString("Scoreboard.server-ip").replaceAll("&", "§"));
        serverIpScore.setScore(1);

        player.setScoreboard(sb);

    }

    public void addPlayer(final Player player) {
        // A repeated join is ignored silently. Checks after this run in order, and the first
        // failing one sends its message.
        if (players.contains(player.getUniqueId())) return;
        Location mainLobby = plugin.getLobby();

        if (state == GameState.INGAME) {
            player.sendMessage(plugin.msg.getConfig().getString("Game.arena-ingame-message").replaceAll("&", "§"));
            return;
        }

        if (state == GameState.PREGAME) {
            player.sendMessage(plugin.msg.getConfig().getString("Game.arena-ingame-message").replaceAll("&", "§"));
            return;
        }

        if (state == GameState.STOPPING) {
            player.sendMessage(plugin.msg.getConfig().getString("Game.arena-stopping-message").replaceAll("&", "§"));
            return;
        }

        if (Arenas.isInArena(player)) {
            player.sendMessage(plugin.msg.getConfig().getString("Game.player-already-arena").replaceAll("&", "§"));
            return;
        }

        // The arena is full at MaxPlayers. With MaxPlayers = 8 the 8th join is accepted (size 7)
        // and the 9th is refused. A missing key reads as 0, which refuses everyone.
        if (players.size() >= getMaxPlayers()) {
            player.sendMessage(plugin.msg.getConfig().getString("Game.arena-full-message").replaceAll("&", "§"));
            return;
        }

        // A missing global lobby only warns here and the join goes ahead. removePlayer and
        // resetEverything use it later.
        if (mainLobby == null)
            player.sendMessage(ChatColor.RED + "Global lobby is not set. /oitc setgloballobby");

        Location loc = getLobbySpawn();
        if (loc != null) player.teleport(loc);
        else
            player.sendMessage(ChatColor.RED + "Waiting lobby is not set. /oitc setlobby <arena>"); //message

        // Lives come from "<name>.Lives" at the root of the arena config. A missing key gives 0.
        lives.put(player, plugin.arenasConfig.getConfig().getInt(getName() + ".Lives"));
        // The joining player gets the message directly. sendAll below runs before players.add, so
        // it reaches only those already in the arena.
        player.sendMessage(plugin.msg.getConfig().getString("Game.player-joined-message").replaceAll("&", "§")
                .replaceAll("%player%", player.getName()));
        sendAll(plugin.msg.getConfig().getString("Game.player-joined-message").replaceAll("&", "§").replaceAll(
                "%player%", player.getName()));

        //storing clearing and then a few stats to the player
        lobby(player);
        // Added before storeAndClearInventory so the player counts for the signs and canStart
        // below.
        players.add(player.getUniqueId());
        // The inventory, armour and level are saved before anything is cleared. resetPlayerData
        // inside sets ADVENTURE, and the next lines switch the player to SURVIVAL.
        storeAndClearInventory(player);
        player.getInventory().clear();
        player.getInventory().setArmorContents(null);
        player.setGameMode(GameMode.SURVIVAL);

        //leave and achievements items
        addLobbyItems(player);
        setPlayer(player);
        updateSigns();

        player.getLocation().setYaw(0f);

        //register the player in this arena
        Arenas.addArena(player, this);
        //rules book
        addRulesBook(player);
        updateSigns();

        //lobby actionbar while waiting
        new BukkitRunnable() {
            // Runs every second for this player alone. It stops itself once the arena leaves LOBBY
            // or the player leaves the arena.
            public void run() {
                if (getState() != GameState.LOBBY || !players.contains(player.getUniqueId())) { //Cancel the task if game's state is different or the player left
                    cancel();
                    return;
                }
                plugin.getActionbar().sendActionbar(player, plugin.msg.getConfig().getString("Actionbar.lobby").replaceAll("&", "§").replaceAll("%minplayers%", String.valueOf(getMinPlayers())));
            }
        }.runTaskTimer(plugin, 20L, 20);

        // start() is only tried after the join is complete. A full MinPlayers count starts the
        // countdown at once.
        if (canStart()) {
            start(); //starts the arena!!
        }

    }

    public void setLevel(final int countdown) {

        // The XP level bar is used as the countdown display. Offline UUIDs are skipped.
        for (UUID s : players) {
            if (Bukkit.getPlayer(s) != null) {
                Player player = Bukkit.getPlayer(s);
                player.setLevel(countdown);
            }
        }

    }

    //saves the spectator location of the arena
    public void addSpec(Location loc) {
        // Same first-time and overwrite scheme as setLobbySpawn, under "Arenas.<name>.Spectator".
        if (!plugin.arenasConfig.getConfig().contains("Arenas." + getName() + ".Spectator")) {
            plugin.arenasConfig.getConfig().addDefault("Arenas." + getName() + ".Spectator" + ".X", loc.getX());
            plugin.arenasConfig.getConfig().addDefault("Arenas." + getName() + ".Spectator" + ".Y", loc.getY());
            plugin.arenasConfig.getConfig().addDefault("Arenas." + getName() + ".Spectator" + ".Z", loc.getZ());
            plugin.arenasConfig.getConfig().addDefault("Arenas." + getName() + ".Spectator" + ".World", loc.getWorld().getName());
            plugin.arenasConfig.getConfig().addDefault("Arenas." + getName() + ".Spectator" + ".Pitch", loc.getPitch());
            plugin.arenasConfig.getConfig().addDefault("Arenas." + getName() + ".Spectator" + ".Yaw", loc.getYaw());
        } else {
            plugin.arenasConfig.getConfig().set("Arenas." + getName() + ".Spectator" + ".X", loc.getX());
            plugin.arenasConfig.getConfig().set("Arenas." + getName() + ".Spectator" + ".Y", loc.getY());
            plugin.arenasConfig.getConfig().set("Arenas." + getName() + ".Spectator" + ".Z", loc.getZ());
            plugin.arenasConfig.getConfig().set("Arenas." + getName() + ".Spectator" + ".World", loc.getWorld().getName());
            plugin.arenasConfig.getConfig().set("Arenas." + getName() + ".Spectator" + ".Pitch", loc.getPitch());
            plugin.arenasConfig.getConfig().set("Arenas." + getName() + ".Spectator" + ".Yaw", loc.getYaw());
        }
        plugin.arenasConfig.save();
    }

    public Location getSpec() {
        // Returns null when no spectator World key exists; addSpectator then only warns.
        if (plugin.arenasConfig.getConfig().contains("Arenas." + getName() + ".Spectator" + ".World")) {
            Location loc = new Location(Bukkit.getWorld(plugin.arenasConfig.getConfig().getString("Arenas." + getName() + ".Spectator" + ".World")), plugin.arenasConfig.getConfig().getDouble("Arenas." + getName() + ".Spectator" + ".X"), plugin.arenasConfig.getConfig().getDouble("Arenas." + getName() + ".Spectator" + ".Y"), plugin.arenasConfig.getConfig().getDouble("Arenas." + getName() + ".Spectator" + ".Z"));
            loc.setPitch((float) plugin.arenasConfig.getConfig().getDouble("Arenas." + getName() + ".Spectator" + ".Pitch"));
            loc.setYaw((float) plugin.arenasConfig.getConfig().getDouble("Arenas." + getName() + ".Spectator" + ".Yaw"));
            return loc;
        }
        return null;
    }

    //saving the waiting lobby location of the arena
    public void setLobbySpawn(Location loc) {
        // The first save adds defaults and later saves overwrite. Either way the keys sit under
        // "Arenas.<name>.Lobby.Spawn".
        if (!plugin.arenasConfig.getConfig().contains("Arenas." + getName() + ".Lobby.Spawn")) {
            plugin.arenasConfig.getConfig().addDefault("Arenas." + getName() + ".Lobby.Spawn" + ".X", loc.getX());
            plugin.arenasConfig.getConfig().addDefault("Arenas." + getName() + ".Lobby.Spawn" + ".Y", loc.getY());
            plugin.arenasConfig.getConfig().addDefault("Arenas." + getName() + ".Lobby.Spawn" + ".Z", loc.getZ());
            plugin.arenasConfig.getConfig().addDefault("Arenas." + getName() + ".Lobby.Spawn" + ".World", loc.getWorld().getName());
            plugin.arenasConfig.getConfig().addDefault("Arenas." + getName() + ".Lobby.Spawn" + ".Pitch", loc.getPitch());
            plugin.arenasConfig.getConfig().addDefault("Arenas." + getName() + ".Lobby.Spawn" + ".Yaw", loc.getYaw());
        } else {
            plugin.arenasConfig.getConfig().set("Arenas." + getName() + ".Lobby.Spawn" + ".X", loc.getX());
            plugin.arenasConfig.getConfig().set("Arenas." + getName() + ".Lobby.Spawn" + ".Y", loc.getY());
            plugin.arenasConfig.getConfig().set("Arenas." + getName() + ".Lobby.Spawn" + ".Z", loc.getZ());
            plugin.arenasConfig.getConfig().set("Arenas." + getName() + ".Lobby.Spawn" + ".World", loc.getWorld().getName());
            plugin.arenasConfig.getConfig().set("Arenas." + getName() + ".Lobby.Spawn" + ".Pitch", loc.getPitch());
            plugin.arenasConfig.getConfig().set("Arenas." + getName() + ".Lobby.Spawn" + ".Yaw", loc.getYaw());
        }
        plugin.arenasConfig.save();
    }

    //getting the waiting lobby location of the arena
    public Location getLobbySpawn() {
        // Returns null until setLobbySpawn has run. addPlayer then leaves the player in place with
        // a warning.
        if (plugin.arenasConfig.getConfig().contains("Arenas." + getName() + ".Lobby.Spawn" + ".World")) {
            Location loc = new Location(Bukkit.getWorld(plugin.arenasConfig.getConfig().getString("Arenas." + getName() + ".Lobby.Spawn" + ".World")), plugin.arenasConfig.getConfig().getDouble("Arenas." + getName() + ".Lobby.Spawn" + ".X"), plugin.arenasConfig.getConfig().getDouble("Arenas." + getName() + ".Lobby.Spawn" + ".Y"), plugin.arenasConfig.getConfig().getDouble("Arenas." + getName() + ".Lobby.Spawn" + ".Z"));
            loc.setPitch((float) plugin.arenasConfig.getConfig().getDouble("Arenas." + getName() + ".Lobby.Spawn" + ".Pitch"));
            loc.setYaw((float) plugin.arenasConfig.getConfig().getDouble("Arenas." + getName() + ".Lobby.Spawn" + ".Yaw"));
            return loc;
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public GameState getState() {
        return state;
    }

    public void setState(GameState state) {
        this.state = state;
    }
}
