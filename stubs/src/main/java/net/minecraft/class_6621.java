// Stand-in for Minecraft's post-placement processor (class_6621); field_34938 does nothing.
package net.minecraft;

public interface class_6621 {
    class_6621 field_34938 = new class_6621() {};
}
