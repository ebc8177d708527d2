// Stand-in for Minecraft's Properties (class_2741), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.List;

public class class_2741 {
    /** FACING: all six directions. */
    public static final class_2753 field_12525 = new class_2753("facing", List.of(
            class_2350.field_11043, class_2350.field_11034, class_2350.field_11035,
            class_2350.field_11039, class_2350.field_11036, class_2350.field_11033));
    /** HORIZONTAL_FACING: north, east, south, west. Also HorizontalFacingBlock's FACING. */
    public static final class_2753 field_12481 = new class_2753("facing", List.of(
            class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039));
    /** OPEN */
    public static final class_2746 field_12537 = class_2746.method_11825("open");
    /** LIT */
    public static final class_2746 field_12548 = class_2746.method_11825("lit");
    /** BLOCK_FACE */
    public static final class_2754<class_2738> field_12555 = class_2754.method_11850("face", class_2738.class);
    /** NORTH, EAST, SOUTH, WEST connection flags. */
    public static final class_2746 field_12489 = class_2746.method_11825("north");
    public static final class_2746 field_12487 = class_2746.method_11825("east");
    public static final class_2746 field_12540 = class_2746.method_11825("south");
    public static final class_2746 field_12527 = class_2746.method_11825("west");
}
