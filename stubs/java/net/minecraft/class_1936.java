// Stand-in for Minecraft's WorldAccess (class_1936), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A world as blocks see it in their updates. */
public interface class_1936 extends class_4538, class_1924, class_1945 {
    /** playSound: {@code except} is the player who already hears it (may be null). */
    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    /** getRandom */
    class_5819 method_8409();
}
