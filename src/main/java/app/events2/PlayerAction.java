package app.events2;

/**
 * Player commands.
 */
public interface PlayerAction extends Command {
}
