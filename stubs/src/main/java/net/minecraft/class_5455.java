// Stand-in for Minecraft's registry manager (class_5455): the host hands one in.
package net.minecraft;

public interface class_5455 {
    <E> class_2378<E> method_30530(class_5321<? extends class_2378<E>> key);
}
