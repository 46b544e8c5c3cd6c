/*
 * Block item type that only passes its block and settings to class_1747 and adds nothing else.
 */
package dordatro.item;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;

public class TheModernJukeboxItem extends class_1747 {
    public TheModernJukeboxItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }
}
