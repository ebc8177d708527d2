// Stand-in for Minecraft's LivingEntity (class_1309), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** An entity with a main hand and an off hand. */
public abstract class class_1309 extends class_1297 {
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    /** getStackInHand */
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : offHand;
    }

    /** setStackInHand */
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    /** getMainHandStack */
    public class_1799 method_6047() {
        return mainHand;
    }

    /** getOffHandStack */
    public class_1799 method_6079() {
        return offHand;
    }
}
