// Stand-in for Minecraft's GUI draw context: records what is drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_332 {
    public final List<String> drawn = new ArrayList<>();
}
