package rensabex.oitc.Game;

/**
 * The states an arena moves through: LOBBY, STARTING, PREGAME, INGAME and STOPPING, then back to
 * LOBBY.
 */
public enum GameState {
    LOBBY, STARTING, PREGAME, INGAME, STOPPING
}
