// Stand-in for Minecraft's World (class_1937), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A concrete in-memory world, server side or client side by {@link #field_9236}: block states and
 * block entities by position (air where nothing was set), a list of entities, and the sounds
 * played, kept so they can be read back.
 */
public class class_1937 implements class_1936 {
    /** Minecraft's order for neighbour shape updates. */
    private static final class_2350[] UPDATE_ORDER = {
            class_2350.field_11039, class_2350.field_11034, class_2350.field_11043,
            class_2350.field_11035, class_2350.field_11033, class_2350.field_11036};
    private static final int MAX_UPDATE_DEPTH = 512;

    /** isClient */
    public final boolean field_9236;

    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private final class_5819 random = class_5819.method_43047();

    /** One call of {@link #method_8396}. */
    public record PlayedSound(class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    /** getTopY: the overworld's build limit, exclusive (the world stores cells above it all the same). */
    public int method_31600() {
        return 320;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = states.get(pos);
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** setBlockState with flags 3. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return setBlockState(pos, state, flags, MAX_UPDATE_DEPTH);
    }

    /**
     * As Minecraft does it: the new state is stored; on the server the old state gets
     * onStateReplaced (whose default drops the block entity when the block changes; on the client
     * the entity is just dropped) and the new one onBlockAdded; a block entity block gets its
     * entity, or an existing entity takes the new state; then, unless flag 16, each neighbour is
     * asked for its state after this change and replaced by the answer (broken, with drops, when
     * the answer is air).
     */
    private boolean setBlockState(class_2338 pos, class_2680 state, int flags, int depth) {
        class_2680 old = method_8320(pos);
        if (old == state) {
            return false;
        }
        class_2248 block = state.method_26204();
        boolean moved = (flags & 64) != 0;
        if (state.method_26215()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        if (!field_9236) {
            old.onStateReplaced(this, pos, state, moved);
        } else if (old.method_31709() && !old.method_27852(block)) {
            method_8544(pos);
        }
        if (!method_8320(pos).method_27852(block)) {
            return false;
        }
        if (!field_9236) {
            state.onBlockAdded(this, pos, old, moved);
        }
        if (state.method_31709()) {
            class_2586 be = blockEntities.get(pos);
            if (be == null) {
                be = ((class_2343) block).method_10123(pos, state);
                if (be != null) {
                    method_8438(be);
                }
            } else {
                be.method_31664(state);
            }
        }
        if (method_8320(pos) == state && (flags & 16) == 0 && depth > 0) {
            int neighbourFlags = flags & ~33;
            for (class_2350 dir : UPDATE_ORDER) {
                class_2338 neighbourPos = pos.method_10093(dir);
                class_2680 neighbour = method_8320(neighbourPos);
                class_2680 answer = neighbour.getStateForNeighborUpdate(dir.method_10153(), state, this, neighbourPos, pos);
                if (answer != neighbour) {
                    if (answer.method_26215()) {
                        if (!field_9236) {
                            breakBlock(neighbourPos, true, depth - 1);
                        }
                    } else {
                        setBlockState(neighbourPos, answer, neighbourFlags, depth - 1);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2246.field_10124.method_9564(), 3 | (move ? 64 : 0));
    }

    @Override
    public boolean method_22352(class_2338 pos, boolean drop) {
        return breakBlock(pos, drop, MAX_UPDATE_DEPTH);
    }

    private boolean breakBlock(class_2338 pos, boolean drop, int depth) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        if (drop) {
            class_3225.dropBlockLoot(this, pos, state);
        }
        return setBlockState(pos, class_2246.field_10124.method_9564(), 3, depth);
    }

    /** addBlockEntity: kept when the block at its position has one; a replaced entity is marked removed. */
    public void method_8438(class_2586 be) {
        class_2338 pos = be.method_11016();
        if (!method_8320(pos).method_31709()) {
            return;
        }
        be.method_31662(this);
        class_2586 old = blockEntities.put(pos, be);
        if (old != null && old != be) {
            old.method_11012();
        }
    }

    /** removeBlockEntity */
    public void method_8544(class_2338 pos) {
        class_2586 old = blockEntities.remove(pos);
        if (old != null) {
            old.method_11012();
        }
    }

    /** updateListeners: tells clients a block changed; there are none in the stand-in. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new PlayedSound(pos, sound, category, volume, pitch));
    }

    @Override
    public class_5819 method_8409() {
        return random;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity)) {
            return false;
        }
        entity.setWorld(this);
        entities.add(entity);
        return true;
    }

    @Override
    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.method_31481() && e.getBoundingBox().intersects(box)) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /** Plumbing: the entities in the world, in spawn order (read-only view). */
    public List<class_1297> entities() {
        return Collections.unmodifiableList(entities);
    }

    /** Plumbing: the sounds played so far, oldest first (read-only view). */
    public List<PlayedSound> sounds() {
        return Collections.unmodifiableList(sounds);
    }

    /** Plumbing: one tick for every entity in the world (a copy of the list, so entities may leave). */
    public void tickEntities() {
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.method_31481()) {
                e.method_5773();
            }
        }
        for (class_1297 e : entities) {
            for (class_1297 passenger : e.method_5685()) {
                e.updatePassengerPosition(passenger);
            }
        }
    }

    /** Plumbing for {@link class_1297#method_31472}: the entity leaves the list. */
    void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }
}
