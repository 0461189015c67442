// Stand-in for Minecraft's client (no registry serves it): a widget with bounds, a label and a tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean active = true;
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public abstract void onClick(MouseButtonEvent event);

    public void onDrag(MouseButtonEvent event) {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        // Draws nothing, unlike the game's widget: it only records the label, bounds, inactive
        // state and tooltip as one line.
        graphics.drawn.add("widget [" + message.getString() + "] at " + x + "," + y + " " + width + "x" + height
                + (active ? "" : " inactive") + (tooltip == null ? "" : ", tooltip: " + tooltip.message().getString()));
    }
}
