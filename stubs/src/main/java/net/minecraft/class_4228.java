// Stand-in for Minecraft 1.20.1's OggAudioStream (intermediary class_4228): vorbisspi decodes, javax.sound converts
// to 16-bit PCM.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.lwjgl.BufferUtils;

public class class_4228 implements class_4234 {
    private final AudioInputStream pcm;

    public class_4228(InputStream input) throws IOException {
        try {
            AudioInputStream ogg = AudioSystem.getAudioInputStream(new BufferedInputStream(input));
            AudioFormat f = ogg.getFormat();
            pcm = AudioSystem.getAudioInputStream(new AudioFormat(f.getSampleRate(), 16, f.getChannels(), true, false), ogg);
        } catch (UnsupportedAudioFileException | IllegalArgumentException e) {
            throw new IOException("Not an Ogg Vorbis stream", e);
        }
    }

    @Override
    public AudioFormat method_19719() {
        return pcm.getFormat();
    }

    @Override
    public ByteBuffer method_19720(int size) throws IOException {
        int frame = pcm.getFormat().getFrameSize();
        byte[] bytes = pcm.readNBytes(size - size % frame);
        return BufferUtils.createByteBuffer(bytes.length).put(bytes).flip();
    }

    @Override
    public void close() throws IOException {
        pcm.close();
    }
}
