// Stand-in for Minecraft's SoundEvent (class_3414), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A sound, named by its id; equal when the ids are equal. */
public final class class_3414 {
    private final class_2960 id;

    public class_3414(class_2960 id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_3414 s && id.equals(s.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "SoundEvent[" + id + "]";
    }
}
