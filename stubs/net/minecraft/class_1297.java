// Stand-in for Minecraft's entity: moves by its velocity, lands on solid blocks, rides vehicles.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1297 {
    private static int nextId = 1;

    protected final class_1937 world;
    private int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private class_243 velocity = class_243.ZERO;
    private float yaw;
    private float pitch;
    protected boolean onGround;
    public double field_6017;
    /** Set when the velocity was changed by force; the server then sends it to the client. */
    public boolean field_6037;
    private boolean removed;
    private boolean invulnerable;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    public int field_6012;

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_73183() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos method_24515() {
        return BlockPos.ofFloored(x, y, z);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5799() {
        return world.method_8320(method_24515()) == BlockState.WATER;
    }

    public boolean method_5771() {
        return world.method_8320(method_24515()) == BlockState.LAVA;
    }

    public boolean method_31481() {
        return removed;
    }

    public void discard() {
        removed = true;
        stopRiding();
        passengers.forEach(passenger -> passenger.vehicle = null);
        passengers.clear();
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public List<class_1297> getPassengers() {
        return passengers;
    }

    public class_1309 method_5642() {
        return null;
    }

    /**
     * Returns nothing and never refuses here, unlike Minecraft, where starting to ride gives a
     * boolean and can fail.
     */
    public void startRiding(class_1297 vehicle) {
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        tickRiding();
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /**
     * Only the flag set by method_5684 counts here, whereas Minecraft's check also looks at the
     * damage source.
     */
    public boolean method_5679(class_3218 world, class_1282 source) {
        return invulnerable;
    }

    public DamageSources method_48923() {
        return DamageSources.INSTANCE;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.playSound(this, sound, volume, pitch);
    }

    public void method_5773() {
        field_6012++;
        if (method_5799() || method_5771()) field_6017 = 0.0;
    }

    /** A passenger sits on its vehicle. */
    public void tickRiding() {
        field_6012++;
        onGround = false;
        // Passengers always sit one block above the vehicle's position here; Minecraft places them
        // by the vehicle's passenger attachment point.
        setPosition(vehicle.x, vehicle.y + 1.0, vehicle.z);
    }

    /** Moves by the given amount; stops at solid blocks and lands on top of them. */
    public void method_5784(class_1313 type, class_243 movement) {
        // Collision here tests single block positions along each axis, not the bounding-box shapes
        // Minecraft uses.
        double nx = solid(x + movement.field_1352, y, z) ? x : x + movement.field_1352;
        double nz = solid(nx, y, z + movement.field_1350) ? z : z + movement.field_1350;
        double ny = y + movement.field_1351;
        boolean landed = false;
        if (movement.field_1351 < 0) {
            for (int by = (int) Math.floor(y - 1e-7); by >= Math.floor(ny); by--) {
                if (solid(nx, by, nz)) {
                    ny = by + 1;
                    landed = true;
                    break;
                }
            }
        } else if (solid(nx, ny + 1, nz)) {
            ny = y;
        }
        double dropped = Math.max(0.0, y - ny);
        setPosition(nx, ny, nz);
        onGround = landed || movement.field_1351 == 0 && solid(nx, ny - 1e-7, nz);
        if (landed) {
            velocity = new class_243(velocity.field_1352, 0.0, velocity.field_1350);
            double fall = field_6017 + dropped;
            field_6017 = 0.0;
            if (fall > 0 && !world.method_8608()) onLanding(fall);
        } else {
            field_6017 += dropped;
        }
    }

    protected void onLanding(double fallDistance) {
    }

    private boolean solid(double x, double y, double z) {
        return world.method_8320(BlockPos.ofFloored(x, y, z)).isSolid();
    }

    /** Makes this client entity a copy of the server's: same id and uuid. */
    public void mirror(class_1297 server) {
        id = server.id;
        uuid = server.uuid;
        syncFrom(server);
    }

    /** Takes the server entity's state; velocity only when the server marked it changed. */
    public void syncFrom(class_1297 server) {
        setPosition(server.x, server.y, server.z);
        yaw = server.yaw;
        pitch = server.pitch;
        onGround = server.onGround;
        removed = server.removed;
        if (server.field_6037) velocity = server.velocity;
    }
}
