// Stand-in for Minecraft's client (no registry serves it): a mouse button at a point (0 = left button).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button, boolean hasShiftDown) {
}
