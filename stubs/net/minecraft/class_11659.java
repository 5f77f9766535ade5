// Stand-in for Minecraft's render command queue: records each model submitted, its texture and part angles.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11659 {
    public record Submission(int entityId, class_2960 texture, int order, List<String> parts) {
    }

    public final List<Submission> submitted = new ArrayList<>();

    public void submitModel(class_583<?> model, class_2960 texture, class_10042 state, int order) {
        submitted.add(new Submission(state.entityId, texture, order, model.describeParts()));
    }
}
