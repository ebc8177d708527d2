// Stand-in for Minecraft's ItemActionResult (class_9062), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** What a block does with a held item; PASS_TO_DEFAULT_BLOCK_INTERACTION lets the empty-hand use run next. */
public enum class_9062 {
    /** SUCCESS */
    field_47728,
    /** CONSUME */
    field_47729,
    /** PASS_TO_DEFAULT_BLOCK_INTERACTION */
    field_47731,
    /** SKIP_DEFAULT_BLOCK_INTERACTION */
    field_47732;

    /** isAccepted: SUCCESS or CONSUME. */
    public boolean isAccepted() {
        return this == field_47728 || this == field_47729;
    }

    /** toActionResult */
    public class_1269 method_55645() {
        return switch (this) {
            case field_47728 -> class_1269.field_5812;
            case field_47729 -> class_1269.field_21466;
            case field_47731, field_47732 -> class_1269.field_5811;
        };
    }

    /** success(swingHand): SUCCESS when the hand swings (client side), else CONSUME. */
    public static class_9062 method_55644(boolean swingHand) {
        return swingHand ? field_47728 : field_47729;
    }
}
