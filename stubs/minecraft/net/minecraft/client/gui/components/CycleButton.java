// Stand-in for Minecraft's client (no registry serves it): a button that steps through its values when clicked.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component caption;
    private final Builder<T> builder;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component caption, Builder<T> builder,
            OnValueChange<T> onValueChange) {
        super(x, y, width, height, caption);
        this.caption = caption;
        this.builder = builder;
        this.onValueChange = onValueChange;
        show(builder.initialValue);
    }

    public static Builder<Boolean> onOffBuilder(boolean initialValue) {
        return new Builder<>(List.of(true, false),
                value -> Component.translatable(value ? "options.on" : "options.off"), initialValue);
    }

    private void show(T newValue) {
        this.value = newValue;
        setMessage(Component.translatable("options.generic_value", caption, builder.names.apply(newValue)));
        setTooltip(builder.tooltips.apply(newValue));
    }

    @Override
    public void onClick(MouseButtonEvent event) {
        // Always steps forward and ignores the event's shift flag, whereas the game's cycle button
        // steps backward on a shift-click.
        show(builder.values.get((builder.values.indexOf(value) + 1) % builder.values.size()));
        onValueChange.onValueChange(this, value);
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final List<T> values;
        private final Function<T, Component> names;
        private final T initialValue;
        private Function<T, Tooltip> tooltips = value -> null;

        private Builder(List<T> values, Function<T, Component> names, T initialValue) {
            this.values = values;
            this.names = names;
            this.initialValue = initialValue;
        }

        public Builder<T> withTooltip(Function<T, Tooltip> tooltips) {
            this.tooltips = tooltips;
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component caption,
                OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, caption, this, onValueChange);
        }
    }
}
