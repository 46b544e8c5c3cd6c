/*
 * Each test boots a game with one MP3 and opens the jukebox screen. It then uses one control and
 * checks the overlay message, the redrawn screen text, and for distance the recorded audio.
 */
package dordatro;

import static dordatro.Game.AREA_MINUS;
import static dordatro.Game.AREA_PLUS;
import static dordatro.Game.LABEL;
import static dordatro.Game.MODE;
import static dordatro.Game.PLAY;
import static dordatro.Game.ROW_1;
import static dordatro.Game.VOLUME_MINUS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Mode, label, volume and area distance: sent to the server, synced back to the screen. */
class SettingsTest {
    @TempDir
    Path dir;
    /**
     * A new game for each test, set up by open.
     */
    Game game;

    @BeforeEach
    void open() throws Exception {
        game = new Game(dir, "tone.mp3", "tone.mp3");
        game.boot();
        game.run("use");
    }

    private static int count(String out, String line) {
        // Pattern.quote makes "[" literal, and limit -1 keeps trailing empty parts, so a match at
        // the very end counts. For example, "a[x]b[x]" splits into three parts, which gives 2.
        return out.split(java.util.regex.Pattern.quote(line), -1).length - 1;
    }

    @Test
    void carryModeMakesTheNextPlayFollowThePlayer() throws Exception {
        // The mode is changed before PLAY, so the next sound must follow the player.
        String out = game.run(MODE, "tick", "shot s.png", ROW_1, PLAY, "tick");
        assertTrue(out.contains("[overlay] Player: Mode: Carry (follow you)"), out);
        assertTrue(out.contains("[screen text] Mode: Carry (follow you)"), out);
        assertTrue(out.contains("[sound] play CarryMp3Sound tone.mp3"), out);
    }

    @Test
    void labelOffHidesTheFloatingText() throws Exception {
        // The label is on by default and is drawn in the world before LABEL is clicked.
        assertTrue(game.run("render").contains("[world text] \"Media Player\" #00E5FF"));
        String out = game.run(LABEL, "tick", "shot s.png", "render");
        assertTrue(out.contains("[overlay] Player: Label: Off"), out);
        assertTrue(out.contains("[screen text] Label: Off"), out);
        assertFalse(out.contains("[world text]"), out);
    }

    @Test
    void aClickMovesTheVolumeOneStepAndHoldingRepeats() throws Exception {
        String out = game.run(VOLUME_MINUS, "tick", "shot s.png");
        // A single click gives exactly one volume message: 100% down to 95%.
        assertEquals(1, count(out, "[overlay] Player: Volume:"), out);
        assertTrue(out.contains("[overlay] Player: Volume: 95%"), out);
        assertTrue(out.contains("[screen text] Volume 95%"), out);
        // Held for ten ticks: the press, then repeats at hold ticks 6, 8 and 10.
        out = game.run("press 209 327", "tick 10", "release 209 327", "tick");
        assertEquals(4, count(out, "[overlay] Player: Volume:"), out);
        // Four steps of 5% from 95% reach 75%.
        assertTrue(out.contains("[overlay] Player: Volume: 75%"), out);
    }

    @Test
    void areaDistanceStartsAt24AndMovesInStepsOf4() throws Exception {
        String out = game.run("shot s.png", AREA_PLUS, "tick", "shot s.png");
        assertTrue(out.contains("[screen text] Area 24"), out);
        assertTrue(out.contains("[overlay] Player: Area Distance: 28 blocks"), out);
        assertTrue(out.contains("[screen text] Area 28"), out);
        // Five steps of 4 down from 28 give 8, and endsWith checks that this is the last message.
        out = game.run(AREA_MINUS, AREA_MINUS, AREA_MINUS, AREA_MINUS, AREA_MINUS, "tick");
        assertTrue(out.endsWith("[overlay] Player: Area Distance: 8 blocks\n"), out);
    }

    @Test
    void anAreaSoundIsSilentBeyondTheDistance() throws Exception {
        // Each stretch of 5 ticks lasts about 0.25 s: near the jukebox, then 30 blocks away (past
        // 24), then 20 blocks away. The peaks below sample inside each stretch.
        game.run(ROW_1, PLAY, "tick 5", "move 0.5 64 30", "tick 5", "move 0.5 64 20", "tick 5", "quit");
        Game.Wav wav = game.wav(1);
        assertTrue(wav.peak(0.05, 0.2) > 10000);
        assertEquals(0, wav.peak(0.3, 0.45));
        assertTrue(wav.peak(0.55, 0.7) > 10000);
    }

    @Test
    void activeJukeboxesAreCountedWhileInRange() throws Exception {
        // The count drops from 1 to 0 once the player is 30 blocks away, past the default area
        // distance of 24.
        String out = game.run(ROW_1, PLAY, "tick 2", "shot s.png", "move 0.5 64 30", "shot s.png");
        assertTrue(out.contains("[screen text] Current Active Jukeboxes In Range: 1"), out);
        assertTrue(out.contains("[screen text] Current Active Jukeboxes In Range: 0"), out);
    }
}
