// Stand-in for Minecraft's ModifiableWorld (class_1945), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Changing blocks and adding entities. */
public interface class_1945 {
    /** setBlockState: flags as Minecraft's (1 neighbours, 2 listeners, 16 no neighbour shape updates, 64 moved). */
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    /** removeBlock */
    boolean method_8650(class_2338 pos, boolean move);

    /** breakBlock: air in place, with the block's drops when {@code drop}. */
    boolean method_22352(class_2338 pos, boolean drop);

    /** spawnEntity */
    boolean method_8649(class_1297 entity);
}
