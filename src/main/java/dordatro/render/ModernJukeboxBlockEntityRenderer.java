/*
 * Draws a fixed "Media Player" label in a cyan-blue colour above each jukebox whose label flag is
 * on. method_3569 returns early when class_310 has no field_1687 or the label is off. Otherwise it
 * pushes a matrix, moves to the block centre 1.35 up, and applies the dispatcher's rotation so the
 * text turns toward the camera. It then scales the matrix, centres the text horizontally, draws it
 * and pops the matrix.
 */
package dordatro.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;
import net.minecraft.class_898;

import org.joml.Matrix4f;

import dordatro.block.ModernJukeboxBlockEntity;

@Environment(EnvType.CLIENT)
public class ModernJukeboxBlockEntityRenderer implements class_827<ModernJukeboxBlockEntity> {
    private static final class_2561 LABEL = class_2561.method_43470("Media Player");
    // Neon mavi tonları
    private static final int NEON_BLUE = 0x00E5FF;

    public ModernJukeboxBlockEntityRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(ModernJukeboxBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1687 == null) return;

        if (!entity.isLabelEnabled()) return;

        class_327 tr = client.field_1772;
        class_898 dispatcher = client.method_1561();

        matrices.method_22903();
        // Bloğun ortasında, yaklaşık +1.35 yukarıda
        matrices.method_22904(0.5, 1.35, 0.5);
        // Billboard
        matrices.method_22907(dispatcher.method_24197());

        // Yazı ölçeği
        matrices.method_22905(-0.0125f, -0.0125f, 0.0125f);

        Matrix4f matrix4f = matrices.method_23760().method_23761();
        // Negating half the text width centres the label on the block's middle, so a 40-pixel-wide
        // label starts at -20.
        float x = -tr.method_27525(LABEL) / 2.0f;
        tr.method_30882(LABEL, x, 0.0f,
            NEON_BLUE, false, matrix4f, vertexConsumers, class_327.class_6415.field_33994, 0, 0xF000F0);
        matrices.method_22909();
    }
}
