// Stand-in for Minecraft's Random (class_5819), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A source of random numbers; the stand-in's one kind is backed by java.util.Random. */
public interface class_5819 {
    /** create: a new random with a random seed. */
    static class_5819 method_43047() {
        return new Plain(new java.util.Random());
    }

    /** setSeed */
    void method_43052(long seed);

    /** nextFloat in [0, 1) */
    float method_43057();

    /** Plumbing: the java.util.Random-backed implementation. */
    final class Plain implements class_5819 {
        private final java.util.Random random;

        public Plain(java.util.Random random) {
            this.random = random;
        }

        @Override
        public void method_43052(long seed) {
            random.setSeed(seed);
        }

        @Override
        public float method_43057() {
            return random.nextFloat();
        }
    }
}
