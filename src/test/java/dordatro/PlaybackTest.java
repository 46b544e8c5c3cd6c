/*
 * Each test copies test tracks into a fresh game folder, starts a track from the first row of the
 * jukebox screen, and checks the printed lines and the audio recorded in sounds/1.wav.
 */
package dordatro;

import static dordatro.Game.LOOP;
import static dordatro.Game.PAUSE;
import static dordatro.Game.PLAY;
import static dordatro.Game.ROW_1;
import static dordatro.Game.STOP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Play, pause, stop, loop and break, as a player drives them from the jukebox screen. */
class PlaybackTest {
    @TempDir
    Path dir;

    /**
     * Boots the game, opens the screen, picks the first row, presses PLAY and runs the given
     * number of ticks. The returned game accepts further commands.
     */
    private Game playing(String resource, String name, int ticks) throws Exception {
        Game game = new Game(dir, resource, name);
        game.boot();
        game.run("use", ROW_1, PLAY, "tick " + ticks);
        return game;
    }

    @Test
    void playDecodesTheMp3AndShowsItAsNowPlaying() throws Exception {
        Game game = new Game(dir, "tone.mp3", "Band - Live/01 - Band - Song (Live).mp3");
        game.boot();
        String out = game.run("use", ROW_1, PLAY, "tick 4", "shot s.png", "tick 30", "quit");
        assertTrue(out.contains("[sound] play AreaMp3Sound 01 - Band - Song (Live).mp3"), out);
        assertTrue(out.contains("[screen text] Now Playing: Band - Song"), out);
        // Drawn over the panel, not under it: the aqua text keeps its full green.
        BufferedImage shot = ImageIO.read(dir.resolve("s.png").toFile());
        // The brightest green channel inside the heading area; 0xFF means full green is drawn
        // somewhere in it.
        int green = 0;
        for (int x = 200; x < 440; x++) for (int y = 55; y < 62; y++) green = Math.max(green, shot.getRGB(x, y) >> 8 & 0xFF);
        assertEquals(0xFF, green);
        Game.Wav wav = game.wav(1);
        // The recorded length of the track, 1.05 seconds with 0.1 seconds of tolerance, is the
        // figure later tests build on.
        assertEquals(1.05, wav.seconds(), 0.1);
        // A peak above 10000, out of a 16-bit maximum of 32767, means the tone is clearly audible.
        assertTrue(wav.peak(0.1, 0.9) > 10000);
    }

    @Test
    void oggPlaysThroughTheGamesDecoder() throws Exception {
        // The upper-case .OGG extension still has to reach the Ogg branch.
        Game game = playing("tone.ogg", "Chime.OGG", 30);
        // Quit prints nothing here, whereas quit after an MP3 track prints an end line.
        assertTrue(game.run("quit").isEmpty());
        assertEquals(1.0, game.wav(1).seconds(), 0.05);
        assertTrue(game.wav(1).peak(0.1, 0.9) > 10000);
    }

    @Test
    void brokenOggIsReportedAsNotSupported() throws Exception {
        Game game = new Game(dir, "broken.ogg", "Broken.ogg");
        game.boot();
        String out = game.run("use", ROW_1, PLAY, "tick 2");
        assertTrue(out.contains("[chat] Player: ❌ Not Supported: Broken.ogg"), out);
        assertTrue(out.contains("[sound] end FileStreamingSoundInstance: no stream"), out);
    }

    @Test
    void pauseGivesSilenceAndResumeGoesOn() throws Exception {
        Game game = playing("tone.mp3", "tone.mp3", 6);
        String out = game.run(PAUSE, "tick 10", "shot s.png", PAUSE, "tick 30", "quit");
        assertTrue(out.contains("[screen text] ▶ Resume"), out);
        Game.Wav wav = game.wav(1);
        // Six ticks of play, ten ticks paused, then the rest. At 20 ticks a second that is 0.3 s
        // of tone, then 0.5 s of silence, then the last 0.75 s of the 1.05 s track: 1.55 s in all.
        assertTrue(wav.peak(0.05, 0.25) > 10000);
        assertEquals(0, wav.peak(0.35, 0.75));
        assertTrue(wav.peak(0.85, 1.3) > 10000);
        assertEquals(1.55, wav.seconds(), 0.1);
    }

    @Test
    void stopEndsTheSoundAndClearsTheTrack() throws Exception {
        Game game = playing("tone.mp3", "tone.mp3", 5);
        // After the play, the server's block entity holds the synced track id.
        assertEquals("tone.mp3", Game.call(game.serverJukebox(), "getTrack"));
        // STOP straight after PLAY: the sync that starts the sound enables it on the open screen.
        String out = game.run(STOP, "tick 2");
        assertTrue(out.contains("[overlay] Player: ■ Jukebox Stopped"), out);
        assertTrue(out.contains("[sound] end AreaMp3Sound -> sounds/1.wav"), out);
        assertEquals("", Game.call(game.serverJukebox(), "getTrack"));
        assertEquals(false, Game.call(game.serverJukebox(), "isPlaying"));
    }

    @Test
    void loopStartsTheTrackAgainAtItsEnd() throws Exception {
        Game game = playing("tone.mp3", "tone.mp3", 2);
        String out = game.run(LOOP, "tick 40", "shot s.png", "quit");
        assertTrue(out.contains("[screen text] Loop: ON"), out);
        // Splitting on the end marker gives one more part than there are end lines, so exactly one
        // end line was printed.
        assertEquals(1, out.split("\\[sound] end").length - 1, out);
        Game.Wav wav = game.wav(1);
        // 2.05 s is about two passes of the 1.05 s track, and the span from 1.3 s to 1.9 s falls
        // inside the second pass.
        assertEquals(2.05, wav.seconds(), 0.1);
        assertTrue(wav.peak(1.3, 1.9) > 10000);
    }

    @Test
    void loopTurnedOnAfterTheEndStartsTheTrackAgain() throws Exception {
        // Thirty ticks is 1.5 s, past the end of the 1.05 s track, so turning loop on must start
        // the track again.
        Game game = playing("tone.mp3", "tone.mp3", 30);
        String out = game.run(LOOP, "tick 10");
        assertTrue(out.contains("[sound] play AreaMp3Sound tone.mp3"), out);
    }

    @Test
    void loopOfAFileWithNoMp3FramesPlaysSilenceUntilStopped() throws Exception {
        Game game = new Game(dir, "broken.ogg", "Junk.mp3");
        game.boot();
        // The file has no MP3 frames, and loop is switched on before play. The preemptive
        // 20-second timeout ends the test if the looping never returns control.
        String out = assertTimeoutPreemptively(Duration.ofSeconds(20),
                () -> game.run("use", LOOP, ROW_1, PLAY, "tick 5", STOP, "tick 2"));
        assertTrue(out.contains("[sound] end AreaMp3Sound -> sounds/1.wav"), out);
    }

    @Test
    void breakingTheJukeboxStopsTheTrack() throws Exception {
        Game game = playing("tone.mp3", "tone.mp3", 5);
        String out = game.run("break", "tick 2");
        assertTrue(out.contains("[sound] end AreaMp3Sound -> sounds/1.wav"), out);
    }

    @Test
    void upperCaseExtensionIsPlayedAsListed() throws Exception {
        // Song.MP3 does not end in .ogg, so it must play as an MP3 area sound.
        Game game = playing("tone.mp3", "Song.MP3", 2);
        assertTrue(game.run("quit").contains("[sound] end AreaMp3Sound"));
    }

    @Test
    void playReachesPlayersWithin16BlocksAndSyncsWithin32() throws Exception {
        Game game = new Game(dir, "tone.mp3", "tone.mp3");
        game.boot();
        // With the jukebox at 0, 64, 0, Near stands about 12 blocks away and Far about 20.
        game.addPlayer("Near", 0.5, 12.5);
        game.addPlayer("Far", 0.5, 20.5);
        String out = game.run("use", ROW_1, PLAY, Game.MODE, "tick");
        // Near is within 16 blocks and gets the play sync. Far gets only the mode sync, within 32.
        assertTrue(out.contains("[packet to Near] the-modern-jukebox-lsjhacjs:sync_play"), out);
        assertFalse(out.contains("[packet to Far] the-modern-jukebox-lsjhacjs:sync_play"), out);
        assertTrue(out.contains("[packet to Far] the-modern-jukebox-lsjhacjs:sync_mode"), out);
    }

    @Test
    void playerBeyondEightBlocksCannotStartATrack() throws Exception {
        Game game = new Game(dir, "tone.mp3", "tone.mp3");
        game.boot();
        // z 9.5 puts the player 9 blocks from the jukebox, past the 8 the test name allows for
        // starting a track.
        String out = game.run("use", "move 0.5 64 9.5", ROW_1, PLAY, "tick 2");
        assertFalse(out.contains("[sound] play"), out);
    }
}
