// Stand-in for Minecraft's client player: the sneak key, the controlled vehicle, the jumping mount.
package net.minecraft;

public class class_746 extends class_1657 {
    public boolean sneakKeyDown;

    public class_746(ClientWorld world) {
        super(world);
    }

    public class_1297 method_49694() {
        class_1297 vehicle = method_5854();
        return vehicle != null && vehicle.method_5642() == this ? vehicle : null;
    }

    public class_1316 method_45773() {
        return method_49694() instanceof class_1316 mount ? mount : null;
    }

    public boolean method_5715() {
        return sneakKeyDown;
    }

    /** The client player keeps its own look; the rest follows the server. */
    @Override
    public void syncFrom(class_1297 server) {
        float yaw = method_36454();
        float pitch = method_36455();
        super.syncFrom(server);
        method_36456(yaw);
        method_36457(pitch);
    }
}
