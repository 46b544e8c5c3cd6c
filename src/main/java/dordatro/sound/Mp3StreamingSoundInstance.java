/*
 * Plays an MP3 file as a streamed sound. getAudioStream builds an Mp3AudioStream over the file,
 * passing this instance as its PlaybackControl, and keeps it so pause and resume reach it. The
 * wanted pause state lives in wantPaused and is applied to every stream created or swapped in
 * later, so pausing before a stream exists still takes effect. stopPlayback only sets flags, which
 * method_16896 acts on at its next call.
 */
package dordatro.sound;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4234;
import net.minecraft.class_4237;
import net.minecraft.class_5819;

/**
 * A MovingSoundInstance that streams an MP3 file through the game's
 * SoundSystem. Supports both static (fixed position) and player-attached
 * (moving) audio.
 */
@Environment(EnvType.CLIENT)
public abstract class Mp3StreamingSoundInstance extends class_1101
        implements Mp3AudioStream.PlaybackControl {

    /**
     * Reopened on every stream creation, so the retry in getAudioStream reads the same file from
     * the start.
     */
    protected final Path file;
    /**
     * Set by stopPlayback, or by method_16896 once stopped is true; method_4793 reports it unless
     * looping overrides.
     */
    private boolean done = false;
    private boolean stopped = false;
    /**
     * Volatile, so a pause request made on one thread is seen by whichever thread creates or swaps
     * the stream.
     */
    private volatile boolean wantPaused = false;
    /**
     * Null until getAudioStream or replaceStream runs; pause and resume skip it while null.
     */
    private Mp3AudioStream stream;
    private volatile boolean looping = false;

    protected Mp3StreamingSoundInstance(Path file, float volume) {
        super(class_3417.field_14592, class_3419.field_15247, class_5819.method_43047());
        this.file = file;

        // Same field that setVolume overwrites and method_4781 reads back.
        this.field_5442 = volume;
        this.field_5441 = 1.0F;
        this.field_5446 = false;
        this.field_5440 = class_1113.class_1114.field_5476;
    }

    /**
     * Update the position of this streaming sound.
     */
    public void setPosition(double x, double y, double z) {
        this.field_5439 = x;
        this.field_5450 = y;
        this.field_5449 = z;
    }

    public void setLooping(boolean loop) {
        this.looping = loop;
    }

    /**
     * Returns whether this sound is currently in looping mode.
     */
    @Override
    public boolean isLooping() {
        return looping;
    }

    /**
     * Replace the underlying audio stream, applying the current pause state to it.
     */
    public void replaceStream(Mp3AudioStream newStream) {
        this.stream = newStream;
        if (wantPaused) {
            newStream.pause();
        } else {
            newStream.resume();
        }
    }

    /**
     * Sets the volume of this sound.
     */
    public void setVolume(float volume) {
        this.field_5442 = volume;
    }

    public float method_4781() {
        return this.field_5442;
    }

    // ── SoundInstance overrides ──

    public boolean isStreamed() {
        return true;
    }

    public CompletableFuture<class_4234> getAudioStream(
            class_4237 audioLoader, class_2960 id, boolean repeatInstantly) {
        // The audioLoader, id and repeatInstantly arguments are unused; the stream always comes
        // from this.file.
        try {
            Mp3AudioStream created = new Mp3AudioStream(this.file, this);
            this.stream = created;
            if (this.wantPaused) {
                created.pause();
            } else {
                created.resume();
            }
            return CompletableFuture.completedFuture(created);
        } catch (Exception e) {
            try {
                // The retried stream is kept and takes the pause state, as the first one does.
                Mp3AudioStream retried = new Mp3AudioStream(this.file, this);
                replaceStream(retried);
                return CompletableFuture.completedFuture(retried);
            } catch (Exception retryError) {
                // Only one retry is made; the failed future carries the second exception, and the
                // first one is dropped.
                return CompletableFuture.failedFuture(retryError);
            }
        }
    }

    @Override
    public void method_16896() {
        // Once stopped, every later call calls method_24876 again, not just the first.
        if (this.stopped) {
            this.done = true;
        }
        if (this.done) {
            this.method_24876(); // markDone
        }
    }

    // ── Playback control ──

    public void stopPlayback() {
        this.stopped = true;
        this.done = true;
    }

    public void pause() {
        this.wantPaused = true;
        // Reading the field once means the null check and the call use the same stream even if
        // replaceStream swaps it in between.
        Mp3AudioStream s = this.stream;
        if (s != null) {
            s.pause();
        }
    }

    public void resume() {
        this.wantPaused = false;
        Mp3AudioStream s = this.stream;
        if (s != null) {
            s.resume();
        }
    }

    public void togglePause() {
        // Decides from wantPaused, not from the stream's own state.
        if (isPaused()) {
            resume();
        } else {
            pause();
        }
    }

    public boolean isPaused() {
        return this.wantPaused;
    }

    @Override
    public boolean method_4793() {
        // With looping true, done true and stopped false this returns false; after stopPlayback
        // the same state returns true.
        if (this.looping && !this.stopped) {
            return false;
        }
        return this.done;
    }

    @Override
    public boolean isStopped() {
        return this.stopped;
    }

    protected abstract Mp3StreamingSoundInstance createNewInstance();
}
