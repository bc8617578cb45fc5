// Stand-in for Minecraft's pool structure piece (class_3790).
package net.minecraft;

public class class_3790 {
    private final class_3785 pool;
    private final String element;
    private final class_2338 pos;
    private final int depth;

    public class_3790(class_3785 pool, String element, class_2338 pos, int depth) {
        this.pool = pool;
        this.element = element;
        this.pos = pos;
        this.depth = depth;
    }

    /**
     * Minecraft's pool piece prints its text in a different format.
     */
    @Override
    public String toString() {
        return "start " + pos + " pool " + pool.id + " element " + element + " depth " + depth;
    }
}
