package app.video;

/**
 * The player that a VideoControllerView controls.
 */
public interface MediaPlayerControl {
}
