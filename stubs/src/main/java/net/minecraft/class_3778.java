// Stand-in for Minecraft's jigsaw placement (class_3778): one piece from the start pool's first
// element, with no jigsaw expansion.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_3778 {
    public interface PieceFactory {
        class_3790 create(class_3785 pool, String element, class_2338 pos, int depth);
    }

    public static Optional<class_6622<class_3812>> method_30419(class_6834.class_6835<class_3812> context,
            PieceFactory factory, class_2338 pos, boolean expansionHack, boolean checkHeight) {
        class_3812 config = context.comp_310();
        class_3785 pool = config.startPool.get();
        if (pool == null) {
            return Optional.empty();
        }
        return Optional.of(() -> List.of(factory.create(pool, pool.elements.get(0), pos, config.size)));
    }
}
