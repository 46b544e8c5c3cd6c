// Stand-in for Minecraft 1.20.1's OggAudioStream (intermediary class_4228): LWJGL's stb_vorbis decodes, as in the
// game, to 16-bit PCM.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.sound.sampled.AudioFormat;

import org.lwjgl.BufferUtils;
import org.lwjgl.stb.STBVorbis;
import org.lwjgl.stb.STBVorbisInfo;

public class class_4228 implements class_4234 {
    // stb_vorbis reads from this memory for as long as the stream is open.
    private final ByteBuffer data;
    private final long handle;
    private final AudioFormat format;

    public class_4228(InputStream input) throws IOException {
        byte[] bytes;
        try (input) {
            // The whole input is read into memory at once; the game feeds stb_vorbis in chunks
            // through its push-data API.
            bytes = input.readAllBytes();
        }
        data = BufferUtils.createByteBuffer(bytes.length).put(bytes).flip();
        IntBuffer error = BufferUtils.createIntBuffer(1);
        handle = STBVorbis.stb_vorbis_open_memory(data, error, null);
        if (handle == 0) throw new IOException("Not an Ogg Vorbis stream (stb_vorbis error " + error.get(0) + ")");
        try (STBVorbisInfo info = STBVorbisInfo.malloc()) {
            STBVorbis.stb_vorbis_get_info(handle, info);
            format = new AudioFormat(info.sample_rate(), 16, info.channels(), true, false);
        }
    }

    @Override
    public AudioFormat method_19719() {
        return format;
    }

    @Override
    public ByteBuffer method_19720(int size) throws IOException {
        int channels = format.getChannels();
        ByteBuffer out = BufferUtils.createByteBuffer(size - size % format.getFrameSize());
        ShortBuffer samples = out.asShortBuffer();
        while (samples.hasRemaining()) {
            int frames = STBVorbis.stb_vorbis_get_samples_short_interleaved(handle, channels, samples);
            if (frames == 0) break;
            samples.position(samples.position() + frames * channels);
        }
        return out.limit(samples.position() * 2);
    }

    @Override
    public void close() throws IOException {
        STBVorbis.stb_vorbis_close(handle);
    }
}
