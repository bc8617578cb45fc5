// Stand-in for Minecraft's structures config (class_5311), holding the field the mod's mixin names.
package net.minecraft;

import java.util.Map;

public class class_5311 {
    private Map<class_3195<?>, class_5314> structures;
}
