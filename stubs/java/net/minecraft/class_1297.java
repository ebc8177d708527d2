// Stand-in for Minecraft's Entity (class_1297), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Something in a world with a position, a vehicle it rides and passengers riding it. */
public abstract class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;
    private double x, y, z;
    private float yaw;
    private boolean sneaking;
    private boolean noGravity;
    private boolean removed;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    /** noClip */
    public boolean field_5960;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        method_5693(new class_2945.class_9222());
    }

    /** getWorld */
    public class_1937 method_37908() {
        return world;
    }

    /** Plumbing for {@link class_1937#method_8649}. */
    void setWorld(class_1937 world) {
        this.world = world;
    }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public double method_23317() {
        return x;
    }

    /** getY */
    public double method_23318() {
        return y;
    }

    /** getZ */
    public double method_23321() {
        return z;
    }

    /** Plumbing: the box of the type's dimensions standing at the position. */
    public class_238 getBoundingBox() {
        class_4048 d = type.getDimensions();
        double hw = d.width() / 2.0;
        return new class_238(x - hw, y, z - hw, x + hw, y + d.height(), z + hw);
    }

    /** Plumbing: setYaw. */
    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    /** getHorizontalFacing: from the yaw, 0 south, 90 west, 180 north, 270 east. */
    public class_2350 method_5735() {
        int quarter = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
        return switch (quarter) {
            case 0 -> class_2350.field_11035;
            case 1 -> class_2350.field_11039;
            case 2 -> class_2350.field_11043;
            default -> class_2350.field_11034;
        };
    }

    /** isSneaking */
    public boolean method_5715() {
        return sneaking;
    }

    /** Plumbing: setSneaking. */
    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** setNoGravity */
    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** startRiding: leaves any vehicle it had, becomes a passenger of the vehicle and moves onto it. */
    public boolean method_5804(class_1297 vehicle) {
        if (vehicle == this.vehicle || vehicle == this) {
            return false;
        }
        for (class_1297 v = vehicle.vehicle; v != null; v = v.vehicle) {
            if (v == this) {
                return false;
            }
        }
        if (this.vehicle != null) {
            method_5848();
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.updatePassengerPosition(this);
        return true;
    }

    /** stopRiding */
    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    /** getVehicle: null when not riding. */
    public class_1297 method_5854() {
        return vehicle;
    }

    /** getPassengerList (read-only view) */
    public List<class_1297> method_5685() {
        return Collections.unmodifiableList(passengers);
    }

    /** Plumbing: puts a passenger at this entity's position plus {@link #method_52533}. */
    void updatePassengerPosition(class_1297 passenger) {
        class_243 at = method_52533(passenger, type.getDimensions(), 1.0F);
        passenger.method_5814(x + at.field_1352, y + at.field_1351, z + at.field_1350);
    }

    /** getPassengerAttachmentPos: by default on top of the entity. */
    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scaleFactor) {
        return new class_243(0, dimensions.height() * scaleFactor, 0);
    }

    /** discard: leaves the world; riders get off and it gets off its vehicle. */
    public void method_31472() {
        if (removed) {
            return;
        }
        removed = true;
        method_5848();
        for (class_1297 passenger : new ArrayList<>(passengers)) {
            passenger.method_5848();
        }
        if (world != null) {
            world.removeEntity(this);
        }
    }

    /** isRemoved */
    public boolean method_31481() {
        return removed;
    }

    /** tick: nothing by default. */
    public void method_5773() {
    }

    /** canHit */
    public boolean method_5863() {
        return false;
    }

    /** initDataTracker */
    protected abstract void method_5693(class_2945.class_9222 builder);

    /** readCustomDataFromNbt */
    protected abstract void method_5749(class_2487 nbt);

    /** writeCustomDataToNbt */
    protected abstract void method_5652(class_2487 nbt);
}
