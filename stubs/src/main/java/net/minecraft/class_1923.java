// Stand-in for Minecraft's chunk position (class_1923), with only what the mod calls.
package net.minecraft;

public class class_1923 {
    public final int x;
    public final int z;

    public class_1923(int x, int z) {
        this.x = x;
        this.z = z;
    }

    // The block position of the chunk's centre column at height y.
    public class_2338 method_33943(int y) {
        return new class_2338(x * 16 + 8, y, z * 16 + 8);
    }
}
