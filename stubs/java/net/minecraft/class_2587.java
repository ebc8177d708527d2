// Stand-in for Minecraft's BedBlockEntity (class_2587), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** The block entity a bed carries (read by the bed renderer). */
public class class_2587 extends class_2586 {
    public class_2587(class_2338 pos, class_2680 state) {
        super(class_2591.field_11910, pos, state);
    }
}
