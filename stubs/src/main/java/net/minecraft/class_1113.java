// Stand-in for Minecraft 1.20.1's SoundInstance (intermediary class_1113), with the Fabric sound API's getAudioStream.
package net.minecraft;

import java.io.FileNotFoundException;
import java.util.concurrent.CompletableFuture;

public interface class_1113 {
    float method_4781();

    /** The stand-in has no game sound files, so only instances that stream their own audio play. */
    default CompletableFuture<class_4234> getAudioStream(class_4237 loader, class_2960 id, boolean repeatInstantly) {
        return CompletableFuture.failedFuture(new FileNotFoundException("no game sound " + id));
    }

    enum class_1114 {
        field_5478, // NONE
        field_5476  // LINEAR
    }
}
