// Stand-in for a vanilla start pool (class_3815.field_26253); the mod replaces it when it places.
package net.minecraft;

import java.util.List;

public class class_3815 {
    public static final class_3785 field_26253 =
            new class_3785(new class_2960("minecraft", "village/plains/town_centers"), List.of());
}
