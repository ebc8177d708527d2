// Stand-in for Minecraft's MatrixStack (class_4587), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of JOML position matrices; the top one is the current transform (normal matrices are not kept). */
public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Matrix4f());
    }

    /** push: a copy of the current transform goes on top. */
    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    /** pop. */
    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("pop without a matching push");
        stack.pop();
    }

    /** translate (double). */
    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    /** translate (float). */
    public void method_46416(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    /** scale. */
    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    /** multiply by a rotation. */
    public void method_22907(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    /** Plumbing: a copy of the current transform. */
    public Matrix4f currentMatrix() {
        return new Matrix4f(stack.peek());
    }

    /** Plumbing: number of entries (1 when every push was popped). */
    public int depth() {
        return stack.size();
    }
}
