/*
 * Stores one block state per slot, four slots at most, alongside the parent's storage, with air
 * marking an empty slot. ShelfBlock reads and writes slots through getGuest and setGuest. On the
 * server each write marks the entity changed and sends a block update, so clients receive the tag
 * built by method_16887. Saving, loading and syncing each use one Guest<i> key per slot, written
 * only for slots that are not empty.
 */
package com.dalrador;

import java.util.Arrays;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;
import net.minecraft.class_7871;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * 棚の各スロットに置かれたゲストブロックを記憶するブロックエンティティ。
 */
public class ShelfBlockEntity extends StorageBlockEntity {
    /** ゲストを置ける最大スロット数 */
    public static final int MAX_SLOTS = 4;

    /** 各スロットのゲスト状態（空気=空） */
    private final class_2680[] guests = new class_2680[MAX_SLOTS];

    public ShelfBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.SHELF.get(), pos, state);
        // Every slot starts as air, so getGuest never returns null before loading.
        Arrays.fill(guests, class_2246.field_10124.method_9564());
    }

    public class_2680 getGuest(int slot) {
        // Out-of-range indexes such as -1 or 4 read as an empty slot instead of throwing.
        return slot >= 0 && slot < MAX_SLOTS ? guests[slot] : class_2246.field_10124.method_9564();
    }

    public void setGuest(int slot, class_2680 state) {
        // Out-of-range writes are ignored.
        if (slot < 0 || slot >= MAX_SLOTS) return;
        guests[slot] = state;
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    /** いずれかのスロットにゲストがあるか */
    public boolean hasAnyGuest() {
        for (class_2680 g : guests) {
            if (!g.method_26215()) return true;
        }
        return false;
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Blocks are looked up through the world's registries when the entity has a world, and
        // through class_7923's block lookup otherwise.
        class_7871<class_2248> getter = field_11863 != null
                ? field_11863.method_45448(class_7924.field_41254)
                : class_7923.field_41175.method_46771();
        for (int i = 0; i < MAX_SLOTS; i++) {
            // A missing key resets the slot to air, so a guest removed before the last save does
            // not come back on reload.
            guests[i] = tag.method_10545("Guest" + i)
                    ? class_2512.method_10681(getter, tag.method_10562("Guest" + i))
                    : class_2246.field_10124.method_9564();
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        for (int i = 0; i < MAX_SLOTS; i++) {
            if (!guests[i].method_26215()) {
                tag.method_10566("Guest" + i, class_2512.method_10686(guests[i]));
            }
        }
    }

    // クライアントへ同期するタグ

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // The sync tag carries only the guest entries and none of the parent's stored data.
        class_2487 tag = new class_2487();
        for (int i = 0; i < MAX_SLOTS; i++) {
            if (!guests[i].method_26215()) {
                tag.method_10566("Guest" + i, class_2512.method_10686(guests[i]));
            }
        }
        return tag;
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
}
