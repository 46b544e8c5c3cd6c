/*
 * Opens test MP3 files through Mp3AudioStream and checks that the reported format carries each
 * file's own sample rate and channel count: 48 kHz mono for one, 44.1 kHz stereo for the other.
 */
package dordatro.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import javax.sound.sampled.AudioFormat;

import org.junit.jupiter.api.Test;

class Mp3AudioStreamTest {
    private static AudioFormat formatOf(String track) throws Exception {
        // try-with-resources closes the stream as soon as its format has been read.
        try (Mp3AudioStream stream = new Mp3AudioStream(Path.of(Mp3AudioStreamTest.class.getResource("/tracks/" + track).toURI()), null)) {
            return stream.method_19719();
        }
    }

    @Test
    void formatIsTheDecodersOwn() throws Exception {
        AudioFormat mono = formatOf("mono48.mp3");
        assertEquals(48000f, mono.getSampleRate());
        assertEquals(1, mono.getChannels());
        AudioFormat stereo = formatOf("tone.mp3");
        assertEquals(44100f, stereo.getSampleRate());
        assertEquals(2, stereo.getChannels());
    }
}
