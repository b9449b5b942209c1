package rensabex.oitc.Game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Registry of every arena and of the arena each player is in.
 */
public class Arenas {

    private static List<Arena> arenas = new ArrayList<>();
    private static HashMap<Player, Arena> playerArenas = new HashMap<>();

    public static List<Arena> getArenas() {
        return arenas;
    }

    public static void addArena(Arena arena) {
        arenas.add(arena);
    }

    //first arena with that name, or null
    public static Arena getArena(String name) {
        for (Arena arena : arenas) {
            if (arena.getName().equals(name))
                return arena;
        }
        return null;
    }

    //null for a player in no arena
    public static Arena getArena(Player player) {
        return playerArenas.get(player);
    }

    public static boolean isInArena(Player player) {
        return playerArenas.containsKey(player);
    }

    public static void addArena(Player player, Arena arena) {
        playerArenas.put(player, arena);
    }

    public static void removeArena(Player player) {
        playerArenas.remove(player);
    }
}
