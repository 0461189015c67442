// Stand-in for Minecraft's client (no registry serves it): a slider whose value (0 to 1) follows the mouse.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    public void onClick(MouseButtonEvent event) {
        onDrag(event);
    }

    @Override
    public void onDrag(MouseButtonEvent event) {
        // The handle is 8 pixels wide, so its centre runs from x + 4 to x + width - 4.
        double old = value;
        value = Math.max(0.0, Math.min(1.0, (event.x() - (x + 4)) / (width - 8)));
        if (value != old) applyValue();
        updateMessage();
    }
}
