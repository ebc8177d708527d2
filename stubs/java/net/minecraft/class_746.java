// Stand-in for Minecraft's ClientPlayerEntity (class_746), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** The client's own player; messages sent to it are kept by class_1657 (see its messages()). */
public class class_746 extends class_1657 {
    public class_746(class_1937 world) {
        super(world);
    }
}
