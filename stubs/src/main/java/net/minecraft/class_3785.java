// Stand-in for Minecraft's template pool (class_3785): its id and the locations of its elements.
package net.minecraft;

import java.util.List;

public class class_3785 {
    public final class_2960 id;
    public final List<String> elements;

    public class_3785(class_2960 id, List<String> elements) {
        this.id = id;
        this.elements = elements;
    }
}
