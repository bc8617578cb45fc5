// Stand-in for Minecraft's piece generator (class_6622): it gives the pieces of one start.
package net.minecraft;

import java.util.List;

public interface class_6622<C> {
    List<class_3790> generatePieces();
}
