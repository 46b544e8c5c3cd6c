// Stand-in for Minecraft 1.20.1's MutableText (intermediary class_5250): a literal with one colour.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String text;
    private class_124 formatting;

    public class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    /** The colour of the formatting, or -1 for none. */
    public int color() {
        return formatting == null ? -1 : formatting.color;
    }

    @Override
    public String getString() {
        return text;
    }
}
