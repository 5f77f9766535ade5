// Stand-in for Minecraft's feature renderer context: the renderer that owns the model.
package net.minecraft;

public interface class_3883<S, M> {
    M getModel();
}
