// Stand-in for Minecraft's LootableContainerBlockEntity (class_2621), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A container block entity whose loot-table hooks (from {@link class_8934}) always answer "no loot table". */
public abstract class class_2621 extends class_2624 implements class_8934 {
    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }
}
