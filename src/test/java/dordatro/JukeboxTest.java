/*
 * Each test launches the game in a fresh temporary folder with the given track files copied in. It
 * drives the game with text commands and checks the log lines the game prints.
 */
package dordatro;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Joining, and the jukebox screen that a right-click opens. */
class JukeboxTest {
    @TempDir
    Path dir;

    @Test
    void joinUnlocksTheJukeboxRecipe() throws Exception {
        // No tracks are needed: booting alone must print the recipe unlock line.
        String out = new Game(dir).boot();
        assertTrue(out.contains("[recipe] Player unlocked the-modern-jukebox-lsjhacjs:dordatro"), out);
    }

    @Test
    void rightClickOpensTheScreenListingTheTracks() throws Exception {
        // The arguments pair up into three files, the last one saved as notes.txt. Only the two
        // audio files are listed, with their display names cleaned to Band - Song and Sub - Chime.
        Game game = new Game(dir, "tone.mp3", "Band - Live/01 - Band - Song (Live).mp3",
                "tone.ogg", "Sub/Chime.ogg", "broken.ogg", "notes.txt");
        game.boot();
        String out = game.run("use", "shot s.png");
        assertTrue(out.contains("[screen] open Modern Jukebox"), out);
        assertTrue(out.contains("[screen text] Tracks: 2\n"), out);
        assertTrue(out.contains("[screen text] Band - Song\n[screen text] Sub - Chime\n"), out);
    }

    @Test
    void withoutTheFolderTheScreenShowsTheSetupCard() throws Exception {
        // With no tracks, Game never creates mods/MP3s, so the screen shows the setup card and no
        // play button.
        Game game = new Game(dir);
        game.boot();
        String out = game.run("use", "shot s.png");
        assertTrue(out.contains("[screen text] MP3 PLAYER SETUP REQUIRED"), out);
        assertFalse(out.contains("▶ PLAY"), out);
    }

    @Test
    void searchKeepsTheTracksWhoseCleanNameMatches() throws Exception {
        Game game = new Game(dir, "tone.mp3", "Song.mp3", "tone.ogg", "Chime.ogg");
        game.boot();
        // The two key 259 presses, GLFW's backspace, trim C-H back to C. Typing x then makes the
        // query Cx, which must match no track.
        String out = game.run("use", "type C-H", "shot s.png", "key 259", "key 259", "type x", "shot s.png");
        assertTrue(out.contains("[screen text] Tracks: 1\n"), out);
        assertTrue(out.contains("[screen text] C-H\n[screen text] Chime\n[screen text] Tap"), out);
        assertTrue(out.contains("[screen text] Tracks: 0\n"), out);
        assertTrue(out.contains("[screen text] Cx\n[screen text] Tap"), out);
    }
}
