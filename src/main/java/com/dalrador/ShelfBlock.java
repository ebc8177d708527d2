/*
 * Implements a shelf that keeps a top-board block in the space above it and holds block items as
 * guests in pixel-defined slots. The constructor turns the north-based slot and board boxes into
 * cached shapes, one per horizontal facing, and the outline queries and topShape/topOutline read
 * from that cache. Right-clicks first try guest placement or removal: slotAt maps the hit point
 * back into north-based pixel space, and a null result hands the click to the parent class. Each
 * guest action first runs migrate, which swaps a legacy storage entity for a shelf entity and
 * restores a missing board. Placement and removal of the shelf itself create or clear the board.
 */
package com.dalrador;

import java.util.EnumMap;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

/**
 * 仕切り付き棚。上面の置換可能ブロックに上板ブロックを生成し、下ブロック破壊で消す。
 *
 * 中身:
 *   - ブロックアイテムで右クリック → そのブロックをゲストとしてスロットに配置
 *     （ブロック以外は親クラスの挙動）
 *   - スニーク中に素手で右クリック → ゲストを回収
 *
 * 中身スロットの仕様:
 *   [[xMin,yMin,zMin,xMax,yMax,zMax], ...] （単位ピクセル、北向き基準）
 * 下ブロックは0〜16px、上ブロックは16〜32pxの帯（上ブロックから見た高さ）を判定に含める。
 */
public class ShelfBlock extends StorageBlock {
    /** スロット（北向き基準、px） */
    private final float[][] slots;

    /** 上板: 北向きの上板箱を各向きに回転 */
    private final EnumMap<class_2350, class_265> topShapes = new EnumMap<>(class_2350.class);
    /** 下棚: 本体 + 下ブロックのスロット帯（0〜16px）のアウトライン */
    private final EnumMap<class_2350, class_265> outlineShapes = new EnumMap<>(class_2350.class);
    /** 上棚: 上板 + 上ブロックから突き出すスロット帯の当たり判定 */
    private final EnumMap<class_2350, class_265> topOutlineShapes = new EnumMap<>(class_2350.class);

    public ShelfBlock(class_4970.class_2251 props, class_265 northShape,
                      float[][] slots, float[][] topNorthBoxes,
                      boolean solid, int placementMode, boolean canSit) {
        // slots is stored as given and read later by slotAt, so its boxes must stay in
        // north-facing pixel units.
        super(props, northShape, solid, placementMode, canSit);
        this.slots = slots;

        // 上板
        class_265 topNorth = class_259.method_1073();
        // Board boxes are given in pixels, so dividing by 16 gives block units; e.g.
        // [0,14,0,16,16,16] becomes a slab from y 0.875 to 1 across the whole block.
        for (float[] s : topNorthBoxes) {
            topNorth = class_259.method_1084(topNorth, class_259.method_1081(
                    s[0] / 16.0, s[1] / 16.0, s[2] / 16.0,
                    s[3] / 16.0, s[4] / 16.0, s[5] / 16.0));
        }

        // 下ブロック・上ブロック用のスロット帯（幅・奥行きが薄すぎるものは捨てる）
        class_265 catchBase = class_259.method_1073();
        // catchBase collects slot parts for the shelf block itself, and catchTop collects the
        // parts that reach into the block above.
        class_265 catchTop = class_259.method_1073();
        for (float[] s : slots) {
            // Slots are clipped to the 0–16 px footprint; a slot left narrower than 0.05 px in x
            // or z adds to neither band.
            float x0 = Math.max(s[0], 0f), x1 = Math.min(s[3], 16f);
            float z0 = Math.max(s[2], 0f), z1 = Math.min(s[5], 16f);
            if (x1 - x0 < 0.05f || z1 - z0 < 0.05f) continue;
            // The lower band keeps only the 0–16 px part of the slot; e.g. a slot spanning y
            // 10..24 contributes 10..16 here.
            float yMin = Math.max(s[1], 0f), yMax = Math.min(s[4], 16f);
            if (yMax - yMin > 0.05f) {
                catchBase = class_259.method_1084(catchBase, class_259.method_1081(x0 / 16, yMin / 16, z0 / 16, x1 / 16, yMax / 16, z1 / 16));
            }
            // The upper band keeps 16–32 px and shifts it down by 16 into the top block's own
            // space; the same 10..24 slot gives 16..24, stored as 0..8 px, which is 0 to 0.5
            // block.
            float yMin2 = Math.max(s[1], 16f), yMax2 = Math.min(s[4], 32f);
            if (yMax2 - yMin2 > 0.05f) {
                catchTop = class_259.method_1084(catchTop, class_259.method_1081(x0 / 16, (yMin2 - 16) / 16, z0 / 16, x1 / 16, (yMax2 - 16) / 16, z1 / 16));
            }
        }

        // For each horizontal facing, the shelf outline joins its body with the lower band, and
        // the board outline joins the board with the upper band.
        for (class_2350 d : class_2350.class_2353.field_11062) {
            topShapes.put(d, rotate(topNorth, d));
            outlineShapes.put(d, class_259.method_1084(rotate(northShape, d), rotate(catchBase, d)));
            topOutlineShapes.put(d, class_259.method_1084(rotate(topNorth, d), rotate(catchTop, d)));
        }
    }

    /**
     * Returns the live array that slotAt also reads, not a copy.
     */
    public float[][] slots() {
        return slots;
    }

    // ---- 上板シェイプ ----

    public class_265 topShape(class_2680 shelfState) {
        // Looked up by the shelf's facing; a facing missing from the map gives the empty shape.
        return topShapes.getOrDefault(shelfState.method_11654(field_11177), class_259.method_1073());
    }

    /** 上板ブロックのアウトライン（上板 + 16〜32pxのスロット帯） */
    public class_265 topOutline(class_2680 shelfState) {
        return topOutlineShapes.getOrDefault(shelfState.method_11654(field_11177), class_259.method_1073());
    }

    // ---- アウトライン・当たり判定 ----

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // 本体 + スロット帯
        return outlineShapes.getOrDefault(state.method_11654(field_11177), super.method_9530(state, level, pos, context));
    }

    /**
     * Calls the parent's method_9530 rather than this class's override, so the slot bands help
     * targeting but never block movement.
     */
    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // 当たり判定はスロット帯を含まない親クラスの形
        return super.method_9530(state, level, pos, context);
    }

    /**
     * Maps each box of a north-based shape about the block centre and merges the results; a
     * one-element array holds the result because the lambda cannot reassign a local. E.g. for
     * field_11035 a box x 0..0.25, z 0..0.5 becomes x 0.75..1, z 0.5..1; any direction outside the
     * three cases keeps the north layout.
     */
    private static class_265 rotate(class_265 shape, class_2350 dir) {
        class_265[] result = {class_259.method_1073()};
        shape.method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> {
            class_265 box = switch (dir) {
                case field_11034 -> class_259.method_1081(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX);
                case field_11035 -> class_259.method_1081(1 - maxX, minY, 1 - maxZ, 1 - minX, maxY, 1 - minZ);
                case field_11039 -> class_259.method_1081(minZ, minY, 1 - maxX, maxZ, maxY, 1 - minX);
                default -> class_259.method_1081(minX, minY, minZ, maxX, maxY, maxZ);
            };
            result[0] = class_259.method_1084(result[0], box);
        });
        return result[0];
    }

    // ---- スロットのヒット判定 ----

    /** ヒット座標 → 北向き基準のローカル座標（px）。下ブロック基準 */
    private static float[] localPx(class_243 hit, class_2338 basePos, class_2680 state) {
        // Hit offset from the base block's corner in block units; y goes above 1 when the hit
        // lands in the board's band.
        double wx = hit.field_1352 - basePos.method_10263();
        double wy = hit.field_1351 - basePos.method_10264();
        double wz = hit.field_1350 - basePos.method_10260();
        // 細かい回転（22.5°単位）がある棚は、ヒット位置を逆に回してから判定する
        int fine = state.method_28498(FINE) ? state.method_11654(FINE) : 0;
        // A state without FINE is treated as unrotated.
        if (fine != 0) {
            // Rotates by -22.5° times fine about the centre (0.5, 0.5); e.g. fine = 4 gives -90°,
            // and a hit at (1, 0.5) becomes (0.5, 0).
            double a = Math.toRadians(-22.5 * fine);
            double cx = wx - 0.5, cz = wz - 0.5;
            wx = 0.5 + cx * Math.cos(a) - cz * Math.sin(a);
            wz = 0.5 + cx * Math.sin(a) + cz * Math.cos(a);
        }
        // These mappings invert the boxes produced by rotate, so the result lines up with the
        // north-based slot table; e.g. facing field_11035, wx 0.8 gives lx 0.2.
        double lx = switch (state.method_11654(field_11177)) {
            case field_11034 -> wz;
            case field_11035 -> 1 - wx;
            case field_11039 -> 1 - wz;
            default -> wx;
        };
        double lz = switch (state.method_11654(field_11177)) {
            case field_11034 -> 1 - wx;
            case field_11035 -> 1 - wz;
            case field_11039 -> wx;
            default -> wz;
        };
        // Only x and z are turned; y stays measured from the base block, so hits in the board band
        // give 16–32 px.
        return new float[]{(float) (lx * 16), (float) (wy * 16), (float) (lz * 16)};
    }

    /** ヒット位置に最も近く（または内側の）スロットのインデックス、無ければ-1 */
    private int slotAt(class_243 hit, class_2338 basePos, class_2680 state) {
        // Only x and y are compared, and depth is ignored.
        float[] p = localPx(hit, basePos, state);
        int best = -1;
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < slots.length; i++) {
            float[] s = slots[i];
            // やや広め（0.5px）に当てる
            boolean inside = p[0] >= s[0] - 0.5f && p[0] <= s[3] + 0.5f
                    && p[1] >= s[1] - 0.5f && p[1] <= s[4] + 0.5f;
            double cx = (s[0] + s[3]) / 2, cy = (s[1] + s[4]) / 2;
            double d = (p[0] - cx) * (p[0] - cx) + (p[1] - cy) * (p[1] - cy);
            // A hit inside a slot grown by 0.5 px subtracts a million, so any inside slot beats
            // every outside one. Among the rest the squared distance to the slot centre decides,
            // and ties keep the lower index. E.g. slots x 0..8 and 8..16, both y 0..16: a hit at
            // (8.2, 4) is inside both, scores 33.64 against 30.44, and picks the second. A
            // non-empty table picks a slot even for a hit outside them all.
            if (inside) d -= 1_000_000;
            if (d < bestDist) {
                bestDist = d;
                best = i;
            }
        }
        return best;
    }

    // ---- レガシー棚からの移行（旧StorageBlockEntity → ShelfBlockEntity） ----

    private void migrate(class_2680 state, class_1937 level, class_2338 pos) {
        // Only the server migrates; the client returns before touching any block entity.
        if (level.field_9236) return;
        class_2586 old = level.method_8321(pos);
        // Stacks move by index up to the smaller of the two sizes, and the legacy container is
        // then cleared.
        if (old instanceof StorageBlockEntity legacy && !(old instanceof ShelfBlockEntity)) {
            ShelfBlockEntity fresh = new ShelfBlockEntity(pos, state);
            for (int i = 0; i < legacy.method_5439() && i < fresh.method_5439(); i++) {
                fresh.method_5447(i, legacy.method_5438(i).method_7972());
            }
            legacy.method_5448();
            // Setting the new entity replaces the old one at pos, and the update with an unchanged
            // state follows it.
            level.method_8438(fresh);
            level.method_8413(pos, state, state, 3);
        }
        // 上板が無く、上が置換可能なら補充
        class_2338 up = pos.method_10084();
        // The board is restored only when the space above is not already a board and method_45474
        // allows it, and only when this facing has a non-empty board shape.
        if (!(level.method_8320(up).method_26204() instanceof ShelfTopBlock)
                && level.method_8320(up).method_45474()
                && !topShape(state).method_1110()) {
            level.method_8652(up, ModBlocks.SHELF_TOP.get().method_9564(), 3);
        }
    }

    // ---- 中身の出し入れ（右クリック処理） ----

    public class_9062 tryPlaceGuest(class_1799 stack, class_2680 state, class_1937 level,
                                    class_2338 pos, class_1657 player, class_3965 hit) {
        // migrate runs on every item click, even when the held item is not a block item.
        migrate(state, level, pos);
        // Null passes the click to the parent; a non-block item and a hit that finds no slot both
        // take this path.
        if (!(stack.method_7909() instanceof class_1747 blockItem)) return null;
        int slot = slotAt(hit.method_17784(), pos, state);
        if (slot < 0) return null;
        // Only the server edits: any old guest drops as an item before it is replaced, so swapping
        // guests loses nothing.
        if (!level.field_9236 && level.method_8321(pos) instanceof ShelfBlockEntity shelf) {
            class_2680 old = shelf.getGuest(slot);
            if (!old.method_26215()) {
                class_2248.method_9577(level, pos, new class_1799(old.method_26204()));
            }
            class_2680 guest = blockItem.method_7711().method_9564();
            // Guests with field_12481 get their front where the shelf's front is. A DecoBlock guest
            // may map that front to its own facing.
            if (guest.method_28498(class_2741.field_12481)) {
                class_2350 front = facingForFront(state.method_11654(field_11177));
                class_2350 gf = blockItem.method_7711() instanceof DecoBlock deco ? deco.facingForFront(front) : front;
                guest = guest.method_11657(class_2741.field_12481, gf);
            }
            shelf.setGuest(slot, guest);
            // One item is used up unless the player is in creative mode.
            if (!player.method_7337()) stack.method_7934(1);
            level.method_8396(null, pos, class_3417.field_14718, class_3419.field_15245, 0.8f, 1.0f);
        }
        // This side-dependent result is returned once a slot was hit, even when the client or a
        // missing shelf entity skipped the placement.
        return class_9062.method_55644(level.field_9236);
    }

    public class_1269 tryPopGuest(class_2680 state, class_1937 level, class_2338 pos,
                                  class_1657 player, class_3965 hit) {
        migrate(state, level, pos);
        // Without sneaking, null hands the click to the parent.
        if (!player.method_5715()) return null;
        int slot = slotAt(hit.method_17784(), pos, state);
        if (slot < 0) return null;
        // Unlike placement, a missing shelf entity or an empty slot returns null on both sides, so
        // the parent handles the click.
        if (!(level.method_8321(pos) instanceof ShelfBlockEntity shelf)) return null;
        class_2680 old = shelf.getGuest(slot);
        if (old.method_26215()) return null;
        if (!level.field_9236) {
            // The guest drops as an item and the slot goes back to air, which marks it empty.
            class_2248.method_9577(level, pos, new class_1799(old.method_26204()));
            shelf.setGuest(slot, class_2246.field_10124.method_9564());
            level.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 0.6f, 1.1f);
        }
        return class_1269.method_29236(level.field_9236);
    }

    // ---- ゲスト優先の右クリック ----

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level,
                                      class_2338 pos, class_1657 player, class_1268 hand,
                                      class_3965 hit) {
        // Guest placement comes first, and only a null result reaches the parent's item handling.
        class_9062 guestResult = tryPlaceGuest(stack, state, level, pos, player, hit);
        if (guestResult != null) return guestResult;
        return super.method_55765(stack, state, level, pos, player, hand, hit);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        // Guest removal comes first, and only a null result reaches the parent.
        class_1269 guestResult = tryPopGuest(state, level, pos, player, hit);
        if (guestResult != null) return guestResult;
        return super.method_55766(state, level, pos, player, hit);
    }

    // ---- ブロックエンティティと上板の生成・連鎖破壊 ----

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ShelfBlockEntity(pos, state);
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean moved) {
        super.method_9615(state, level, pos, oldState, moved);
        // The board is placed only on the server, and only when this block is new here rather than
        // a state change of the same shelf.
        if (!level.field_9236 && !oldState.method_27852(this)) {
            // 上が置換可能なら上板ブロックを生成（既に別物が入っていたら触らない）
            class_2338 up = pos.method_10084();
            if (level.method_8320(up).method_45474()) {
                level.method_8652(up, ModBlocks.SHELF_TOP.get().method_9564(), 3);
            }
        }
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // Runs only when a different block replaces the shelf, so state changes of the shelf keep
        // its guests and board.
        if (!state.method_27852(newState.method_26204())) {
            if (level.method_8321(pos) instanceof ShelfBlockEntity shelf) {
                // Every non-empty guest drops here, before the parent call at the end.
                for (int i = 0; i < ShelfBlockEntity.MAX_SLOTS; i++) {
                    class_2680 g = shelf.getGuest(i);
                    if (!g.method_26215()) class_2248.method_9577(level, pos, new class_1799(g.method_26204()));
                }
            }
            // 上板だけ残らないよう、自身が崩れたら上の板も消す
            class_2338 up = pos.method_10084();
            // Only a top-board block above is cleared, so an unrelated block placed there stays.
            if (level.method_8320(up).method_26204() instanceof ShelfTopBlock) {
                level.method_8652(up, class_2246.field_10124.method_9564(), 35);
            }
        }
        super.method_9536(state, level, pos, newState, moved);
    }

}
