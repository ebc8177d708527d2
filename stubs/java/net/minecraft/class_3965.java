// Stand-in for Minecraft's BlockHitResult (class_3965), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A hit on a block: the exact point, the face that was hit and the block's position. */
public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 blockPos;
    private final boolean insideBlock;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        super(pos);
        this.side = side;
        this.blockPos = blockPos;
        this.insideBlock = insideBlock;
    }

    /** getBlockPos */
    public class_2338 method_17777() {
        return blockPos;
    }

    /** getSide */
    public class_2350 method_17780() {
        return side;
    }

    /** withBlockPos: the same hit aimed at another block position. */
    public class_3965 method_29328(class_2338 pos) {
        return new class_3965(method_17784(), side, pos, insideBlock);
    }

    @Override
    public String toString() {
        return "BlockHitResult{pos=" + method_17784() + ", side=" + side + ", blockPos=" + blockPos + "}";
    }
}
