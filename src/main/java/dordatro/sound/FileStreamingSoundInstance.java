/*
 * Streams a file's bytes from disk as a sound placed at a block centre, with the given volume and
 * pitch 1.0. getAudioStream opens the file and wraps it in a class_4228 inside an already
 * completed future. If opening or wrapping throws, it schedules a red chat message naming the file
 * plus an error sound, and returns a failed future. stop only sets a flag; the next method_16896
 * acts on it by calling method_24876, so stopping takes effect on a tick, not at once.
 */
package dordatro.sound;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4228;
import net.minecraft.class_4234;
import net.minecraft.class_4237;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public class FileStreamingSoundInstance extends class_1101 {

    private final Path file;
    /**
     * Set only by stop and checked on each tick; it is never cleared.
     */
    private boolean done = false;

    public FileStreamingSoundInstance(Path file, class_2338 pos, float volume) {
        super(class_3417.field_14592, class_3419.field_15247, class_5819.method_43047());

        this.file = file;

        // Konum ve ses ayarları
        this.field_5439 = pos.method_10263() + 0.5;
        this.field_5450 = pos.method_10264() + 0.5;
        this.field_5449 = pos.method_10260() + 0.5;
        this.field_5442 = volume;
        this.field_5441 = 1.0f;

        this.field_5446 = false;
        this.field_5440 = class_1113.class_1114.field_5476;
        this.field_18936 = false;
    }

    public boolean isStreamed() {
        return true; // Streaming modu aktifleştir
    }

    public CompletableFuture<class_4234> getAudioStream(class_4237 loader, class_2960 id, boolean repeat) {
        try {
            // On success the open stream goes into the class_4228 and is not closed here.
            InputStream input = Files.newInputStream(file);
            try {
                return CompletableFuture.completedFuture(new class_4228(input));
            } catch (Exception e) {
                // The stream failed, so the file it was to read is closed here.
                input.close();
                // Rethrown so the outer handler reports the failure and returns a failed future.
                throw e;
            }
        } catch (Exception e) {
            class_310 client = class_310.method_1551(); // İstemci nesnesi
            // Scheduled through client.execute rather than run inline; nothing is shown if
            // field_1724 is null when it runs.
            client.execute(() -> {
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                            class_2561.method_43470("❌ Not Supported: " + file.getFileName())
                                    .method_27692(class_124.field_1061),
                            false
                    );
                    // Hata sesi çal
                    client.field_1724.method_5783(class_3417.field_14624.comp_349(), 1.0f, 0.5f);
                }
            });
            return CompletableFuture.failedFuture(e);
        }
    }


    public void method_16896() {
        if (done) {
            method_24876();
        }
    }

    public void stop() {
        this.done = true;
    }
}
