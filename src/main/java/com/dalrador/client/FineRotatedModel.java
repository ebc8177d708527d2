/*
 * Wraps a baked block model and, for states with a non-zero fine value, yaws every quad about the
 * block's vertical centre line by fine times 22.5 degrees. Quads from all seven face buckets of
 * the delegate are rotated once per state, cached, and served only through the null bucket, so
 * rotated faces are not culled by neighbours. Null states and states without fine go straight to
 * the delegate, and all other model properties are forwarded unchanged.
 */
package com.dalrador.client;

import com.dalrador.DecoBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_806;
import net.minecraft.class_809;

/**
 * Wraps a baked model so the whole block swings by the state's
 * {@link DecoBlock#FINE fine} angle in {@code 22.5°} steps. Result is memoised
 * per state.
 *
 * Sprites/flags defer to the delegate.
 */
public class FineRotatedModel implements class_1087 {
    private final class_1087 delegate;
    /**
     * Keyed by block state; each value holds the rotated quads of every bucket, filled lazily on
     * first request and never cleared.
     */
    private final Map<class_2680, List<class_777>> cache = new ConcurrentHashMap<>();

    public FineRotatedModel(class_1087 delegate) {
        this.delegate = delegate;
    }

    private static int fineOf(class_2680 state) {
        // A null state or one lacking the fine property counts as 0, which means no rotation.
        return state != null && state.method_28498(DecoBlock.FINE) ? state.method_11654(DecoBlock.FINE) : 0;
    }

    @Override
    public List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random) {
        int fine = fineOf(state);
        // No fine component → pass through untouched.
        if (fine == 0) {
            return delegate.method_4707(state, face, random);
        }
        // All rotated quads are carried by the side:null bucket.
        if (face != null) return List.of();

        // The first caller's random builds the entry; later calls get the same list whatever
        // random they pass.
        return cache.computeIfAbsent(state, s -> {
            // Example: fine 3 gives 67.5 degrees, about 1.178 radians.
            float radians = (float) Math.toRadians(22.5 * fineOf(s));
            List<class_777> out = new ArrayList<>();
            for (class_2350 bucket : new class_2350[] {null, class_2350.field_11033, class_2350.field_11036,
                    class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034}) {
                // Re-seed before every bucket so the delegate picks the same variants each time.
                random.method_43052(42L);
                for (class_777 quad : delegate.method_4707(s, bucket, random)) {
                    out.add(rotateQuad(quad, radians));
                }
            }
            return out;
        });
    }

    /** Rotate a quad's vertices + packed normal about the block's vertical centre axis (x = z = 0.5). */
    static class_777 rotateQuad(class_777 quad, float angleRadians) {
        float cos = (float) Math.cos(angleRadians);
        float sin = (float) Math.sin(angleRadians);
        // The vertex data is cloned so the delegate's quad stays unchanged; each vertex takes 8
        // ints, with x at offset 0, z at 2 and the packed normal at 7.
        int[] v = quad.method_3357().clone();
        float sumX = 0f, sumY = 0f, sumZ = 0f;
        for (int i = 0; i < 4; i++) {
            int o = i * 8;
            float x = Float.intBitsToFloat(v[o]) - 0.5f;
            float z = Float.intBitsToFloat(v[o + 2]) - 0.5f;
            // Plain 2D rotation about (0.5, 0.5): at 90 degrees the point x=0.5, z=0 maps to
            // x=0.5, z=1.
            v[o] = Float.floatToRawIntBits(0.5f + x * cos - z * sin);
            v[o + 2] = Float.floatToRawIntBits(0.5f + x * sin + z * cos);

            int packed = v[o + 7];
            // Normal components are signed bytes scaled by 127; the top byte is kept as is.
            float nx = ((byte) (packed & 0xFF)) / 127f;
            float ny = ((byte) ((packed >> 8) & 0xFF)) / 127f;
            float nz = ((byte) ((packed >> 16) & 0xFF)) / 127f;
            float nnx = nx * cos - nz * sin;
            float nnz = nx * sin + nz * cos;
            v[o + 7] = (packed & 0xFF000000)
                    | (((byte) (nnx * 127f)) & 0xFF)
                    | ((((byte) (ny * 127f)) & 0xFF) << 8)
                    | ((((byte) (nnz * 127f)) & 0xFF) << 16);
            sumX += nnx; sumY += ny; sumZ += nnz;
        }
        // The quad's face is the direction nearest to the summed normals of its four vertices.
        class_2350 face = class_2350.method_10147(sumX, sumY, sumZ);
        return new class_777(v, quad.method_3359(), face, quad.method_35788(), quad.method_24874());
    }

    @Override public boolean method_4708() { return delegate.method_4708(); }
    @Override public boolean method_4712() { return delegate.method_4712(); }
    @Override public boolean method_24304() { return delegate.method_24304(); }
    @Override public boolean method_4713() { return delegate.method_4713(); }
    @Override public class_1058 method_4711() { return delegate.method_4711(); }
    @Override public class_809 method_4709() { return delegate.method_4709(); }
    @Override public class_806 method_4710() { return delegate.method_4710(); }
}
