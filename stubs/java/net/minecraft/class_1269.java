// Stand-in for Minecraft's ActionResult (class_1269), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public enum class_1269 {
    /** SUCCESS */
    field_5812,
    /** CONSUME */
    field_21466,
    /** PASS */
    field_5811,
    /** FAIL */
    field_5814;

    /** isAccepted: SUCCESS or CONSUME. */
    public boolean method_23665() {
        return this == field_5812 || this == field_21466;
    }

    /** success(swingHand): SUCCESS when the hand swings (client side), else CONSUME. */
    public static class_1269 method_29236(boolean swingHand) {
        return swingHand ? field_5812 : field_21466;
    }
}
