/*
 * Decodes an MP3 file into 16-bit signed little-endian PCM and holds the decoded bytes in a
 * pending buffer. method_19720 serves that buffer in chunks of at most 4096 bytes. ensure tops it
 * up by calling decode one frame at a time. At the end of the data, decode and ensure reopen the
 * file when the PlaybackControl reports looping and not stopped, provided the last open yielded a
 * frame. While paused, reads return zeroed buffers, and a stopped control or a closed stream makes
 * reads return an empty buffer. The constructor opens the file and pre-decodes, so sampleRate and
 * channels already reflect the file once it exists.
 */
package dordatro.sound;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.sound.sampled.AudioFormat;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4234;

import org.lwjgl.BufferUtils;

@Environment(EnvType.CLIENT)
public class Mp3AudioStream implements class_4234 {
    private final Path file;
    private final PlaybackControl control;
    private Bitstream bitstream;
    private Decoder decoder;
    private InputStream input;
    private boolean paused = false;
    private boolean closed = false;
    private boolean eof = false;
    /** Whether a frame was decoded since the file was last opened; a file with none is not reopened. */
    private boolean frameSinceOpen = false;
    /**
     * The format reports these values until the first frame is decoded, which the constructor does;
     * from then on they are the decoder's rate and channel count.
     */
    private int sampleRate = 44100;
    private int channels = 2;
    /**
     * Decoded bytes not yet returned; the unread part runs from pendingOffset to the end.
     */
    private byte[] pending = new byte[0];
    private int pendingOffset = 0;
    private static final ByteBuffer EMPTY = BufferUtils.createByteBuffer(0);
    /**
     * out and silence are reused on each read, so a returned buffer holds its data only until the
     * next call.
     */
    private ByteBuffer out = BufferUtils.createByteBuffer(4096);
    private ByteBuffer silence = BufferUtils.createByteBuffer(4096);

    public Mp3AudioStream(Path file, PlaybackControl control) throws IOException {
        this.file = file;
        this.control = control;
        reopen();
        // Pre-decodes 8192 bytes so the first read has data. A decode error here fails
        // construction, and the file is closed.
        try {
            ensure(8192);
        } catch (IOException e) {
            close();
            throw e;
        }
    }

    private void reopen() throws IOException {
        if (input != null) try {
            input.close();
        } catch (Exception ignored) {
        }
        input = Files.newInputStream(file);
        bitstream = new Bitstream(input);
        decoder = new Decoder();
        eof = false;
        frameSinceOpen = false;
        pending = new byte[0];
        pendingOffset = 0;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isFinished() {
        // A looping, unstopped control means the stream never reports finished; otherwise it is
        // finished once end of file was reached and every pending byte was returned.
        if (control != null && control.isLooping() && !control.isStopped()) return false;
        return eof && pendingOffset >= pending.length;
    }

    @Override
    public ByteBuffer method_19720(int size) throws IOException {
        if (closed || (control != null && control.isStopped())) return EMPTY;
        // Capped at 4096 because out and silence hold only 4096 bytes, so a request for 10000
        // returns at most 4096.
        size = Math.min(size, 4096);
        final boolean looping = control != null && control.isLooping() && !control.isStopped();
        if (paused) {
            silence.clear();
            // Zero bytes are silence in signed PCM, so a paused stream keeps feeding the engine
            // without advancing through the file.
            for (int i = 0; i < size; i++) silence.put((byte) 0);
            silence.flip();
            return silence;
        }
        ensure(size);
        int avail = pending.length - pendingOffset;
        // Nothing is left even after ensure: a looping stream yields a silent chunk instead of
        // ending, and otherwise end of file is recorded and an empty buffer is returned.
        if (avail <= 0) {
            if (looping) {
                silence.clear();
                for (int i = 0; i < size; i++) silence.put((byte) 0);
                silence.flip();
                return silence;
            } else {
                eof = true;
                return EMPTY;
            }
        }
        // Returns fewer than size bytes when less is pending: 1000 pending bytes against a 4096
        // request gives 1000.
        int amount = Math.min(size, avail);
        out.clear();
        out.put(pending, pendingOffset, amount);
        out.flip();
        pendingOffset += amount;
        // Once the buffer is drained it is dropped, so the next ensure starts with an empty
        // buffer.
        if (pendingOffset >= pending.length) {
            pending = new byte[0];
            pendingOffset = 0;
        }
        return out;
    }

    @Override
    public AudioFormat method_19719() {
        // 16-bit, signed and little-endian, matching how decode packs the samples.
        return new AudioFormat(sampleRate, 16, channels, true, false);
    }

    @Override
    public void close() throws IOException {
        closed = true;
        if (bitstream != null) try {
            bitstream.close();
        } catch (Exception ignored) {
        }
        if (input != null) input.close();
    }

    /**
     * Returns one decoded frame as PCM bytes. It returns null at end of file when not looping.
     * When looping, it reopens and continues, unless no frame was decoded since the last open.
     */
    private byte[] decode() throws IOException {
        final boolean looping = control != null && control.isLooping() && !control.isStopped();
        try {
            Header header;
            SampleBuffer sampleBuffer = null;
            while (true) {
                header = bitstream.readFrame();
                if (header == null) {
                    // frameSinceOpen stops an endless reopen loop on a file that has no decodable
                    // frame.
                    if (looping && frameSinceOpen) {
                        reopen();
                        continue;
                    } else {
                        eof = true;
                        return null;
                    }
                }
                sampleBuffer = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                bitstream.closeFrame();
                // A null sample buffer skips the frame when looping and ends the stream otherwise.
                if (sampleBuffer != null) break;
                if (!looping) {
                    eof = true;
                    return null;
                }
            }
            frameSinceOpen = true;
            sampleRate = sampleBuffer.getSampleFrequency();
            channels = sampleBuffer.getChannelCount();
            short[] pcmSamples = sampleBuffer.getBuffer();
            int len = sampleBuffer.getBufferLength();
            // 16-bit little-endian PCM
            ByteArrayOutputStream out = new ByteArrayOutputStream(len * 2);
            for (int i = 0; i < len; i++) {
                short s = pcmSamples[i];
                out.write(s & 255);
                out.write((s >> 8) & 255);
            }
            return out.toByteArray();
        } catch (Exception e) {
            // Any decoder failure, including one raised by reopen, surfaces as an IOException, so
            // callers handle a single exception type.
            throw new IOException("Failed to decode MP3", e);
        }
    }

    private void ensure(int min) throws IOException {
        int avail = pending.length - pendingOffset;
        if (avail >= min) return;
        // Copies the leftover bytes to the front, then appends decoded frames until at least min
        // bytes exist or the data ends, so the result can overshoot min by up to one frame.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.max(16384, min));
        if (avail > 0) baos.write(pending, pendingOffset, avail);
        while (baos.size() < min) {
            byte[] decoded = decode();
            if (decoded == null || decoded.length == 0) {
                // A second reopen path for when decode returns null or an empty frame while
                // looping; frameSinceOpen again stops repeated reopens of a file with no frames.
                if (control != null && control.isLooping() && !control.isStopped() && frameSinceOpen) {
                    reopen();
                    continue;
                }
                eof = true;
                break;
            }
            baos.write(decoded);
        }
        pending = baos.toByteArray();
        pendingOffset = 0;
    }

    @Environment(EnvType.CLIENT)
    public interface PlaybackControl {
        boolean isStopped();

        boolean isLooping();
    }
}
