/*
 * Contract for pausing, starting and stopping playback.
 */
package unnamed;

public interface PlaybackControls {

    void pause();

    void play();

    void stop();

}
