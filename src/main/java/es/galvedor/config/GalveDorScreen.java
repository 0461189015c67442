/*
 * A settings screen for picking the sunrise bearing with a compass dial, four preset buttons or a
 * slider, plus an on/off switch for adapting shader packs. Dial, presets, slider and Reset all go
 * through setBearing, which normalizes the bearing, resyncs the slider unless the slider was the
 * source, and calls apply to push the values into GalveDorConfig at once as a live preview. Done
 * saves and may reload the shader pack. Closing instead restores the snapshot taken in the
 * constructor. init computes the layout fields that mouse handling and drawing later reuse.
 */
package es.galvedor.config;

import es.galvedor.GalveDor;
import es.galvedor.IrisCompat;
import es.galvedor.SkyRotation;

import java.util.Optional;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/** The in-game settings screen; the dial snaps to 45° steps unless shift is held. */
public class GalveDorScreen extends Screen {

    private static final Identifier COMPASS = id("textures/gui/compass.png");
    private static final Identifier SUN = id("textures/gui/sun.png");
    private static final Identifier SUNSET = id("textures/gui/sunset.png");

    private static final int DIAL = 96;
    /**
     * Dial radius is 96 / 2 - 6 = 42; overDial accepts clicks up to 44 pixels from the centre.
     */
    private static final int DIAL_RADIUS = DIAL / 2 - 6;
    /**
     * Distance from the dial centre to the sun and sunset icons, which sit on opposite sides.
     */
    private static final int MARKER_RADIUS = 31;
    private static final int PRESET = 20;
    /**
     * Room for the dial plus a preset button on each side: 96 + 2 * 20 + 4 = 140.
     */
    private static final int LEFT_WIDTH = DIAL + PRESET * 2 + 4;
    private static final int RIGHT_WIDTH = 176;
    private static final int GAP = 18;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int GREY = 0xFFA8A8B8;
    private static final int SUNRISE_COLOR = 0xFFFFD54A;
    private static final int SUNSET_COLOR = 0xFFF0884A;

    /**
     * Clockwise from north in 45° steps, so index = bearing / 45; presets and directionName both
     * rely on this order.
     */
    private static final String[] DIRECTION_KEYS = {
            "north", "northeast", "east", "southeast",
            "south", "southwest", "west", "northwest"};

    private final @Nullable Screen parent;
    /**
     * Snapshot used by onClose to undo the live preview and by done to tell whether the shader
     * patch changed.
     */
    private final GalveDorConfig.State original;
    private int bearing;
    private boolean adaptShaderPacks;

    /**
     * Layout positions written by init and read by the mouse handlers and the drawing code.
     */
    private int dialX;
    private int dialY;
    private int rightX;
    private int top;
    private boolean draggingDial;
    /**
     * Null until init runs, which is why setBearing checks it.
     */
    @Nullable
    private BearingSlider slider;

    public GalveDorScreen(@Nullable Screen parent) {
        super(Component.translatable("sun_orientation.config.title"));
        this.parent = parent;
        this.original = GalveDorConfig.get();
        this.bearing = original.sunriseBearing();
        this.adaptShaderPacks = original.adaptShaderPacks();
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(GalveDor.MOD_ID, path);
    }

    @Override
    protected void init() {
        // Content is 140 + 18 + 176 = 334 pixels wide, centred horizontally.
        int contentWidth = LEFT_WIDTH + GAP + RIGHT_WIDTH;
        int left = (this.width - contentWidth) / 2;
        int contentHeight = 140;
        // Kept at least 44 so the title drawn at top - 32 stays on screen; for a height of 240,
        // (240 - 32 - 140) / 2 + 8 = 42, raised to 44.
        this.top = Math.max(44, (this.height - 32 - contentHeight) / 2 + 8);

        // The dial is offset by one preset size plus 2 so the north and west presets fit above and
        // to its left.
        this.dialX = left + PRESET + 2;
        this.dialY = this.top + PRESET + 2;
        this.rightX = left + LEFT_WIDTH + GAP;

        // Offset of 38 centres a 20-pixel preset along the 96-pixel dial edge.
        int mid = (DIAL - PRESET) / 2;
        addPreset(0, dialX + mid, this.top);
        addPreset(90, dialX + DIAL + 2, dialY + mid);
        addPreset(180, dialX + mid, dialY + DIAL + 2);
        addPreset(270, left, dialY + mid);

        this.slider = addRenderableWidget(
                new BearingSlider(rightX, this.top + 46, RIGHT_WIDTH, 20));

        CycleButton<Boolean> shaders = CycleButton.onOffBuilder(adaptShaderPacks)
                .withTooltip(value -> Tooltip.create(Component.translatable("sun_orientation.config.shaders.tooltip")))
                .create(rightX, this.top + 72, RIGHT_WIDTH, 20,
                        Component.translatable("sun_orientation.config.shaders"),
                        (button, value) -> {
                            adaptShaderPacks = value;
                            apply();
                        });
        // Greyed out when Iris is not loaded, but the flag is still kept and written by apply.
        shaders.active = IrisCompat.isLoaded();
        addRenderableWidget(shaders);

        int buttonsY = this.height - 28;
        int buttonWidth = 100;
        // Three 100-pixel buttons with two 4-pixel gaps; subtracting half of 308 centres the row.
        int startX = this.width / 2 - (buttonWidth * 3 + 8) / 2;
        addRenderableWidget(Button.builder(Component.translatable("sun_orientation.config.reset"), b -> {
                    // setBearing applies the default bearing; if the shader flag was off it is
                    // turned on and rebuildWidgets reruns init so the switch shows the new value.
                    // The config gets the flag on the next apply, for example from Done.
                    setBearing(GalveDorConfig.DEFAULT_SUNRISE_BEARING, false);
                    if (!adaptShaderPacks) {
                        adaptShaderPacks = true;
                        rebuildWidgets();
                    }
                })
                .bounds(startX, buttonsY, buttonWidth, 20)
                .tooltip(Tooltip.create(Component.translatable("sun_orientation.config.reset.tooltip")))
                .build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> onClose())
                .bounds(startX + buttonWidth + 4, buttonsY, buttonWidth, 20)
                .build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> done())
                .bounds(startX + 2 * (buttonWidth + 4), buttonsY, buttonWidth, 20)
                .build());
    }

    /**
     * presetBearing must be a multiple of 45 between 0 and 315, or the DIRECTION_KEYS index is
     * wrong or out of range.
     */
    private void addPreset(int presetBearing, int x, int y) {
        Component direction = directionName(presetBearing);
        addRenderableWidget(Button.builder(
                        Component.translatable("sun_orientation.letter."
                                + DIRECTION_KEYS[presetBearing / 45]),
                        b -> setBearing(presetBearing, false))
                .bounds(x, y, PRESET, PRESET)
                .tooltip(Tooltip.create(Component.translatable(
                        "sun_orientation.config.preset", direction)))
                .build());
    }

    /**
     * The slider is not updated when it caused the change, so its value is not overwritten while
     * it is being dragged.
     */
    private void setBearing(int newBearing, boolean fromSlider) {
        this.bearing = SkyRotation.normalizeBearing(newBearing);
        if (!fromSlider && this.slider != null) {
            this.slider.setBearing(this.bearing);
        }
        apply();
    }

    private void apply() {
        GalveDorConfig.set(bearing, adaptShaderPacks);
    }

    /**
     * apply runs again so the saved config holds the current screen values.
     */
    private void done() {
        apply();
        GalveDorConfig.save();
        GalveDorConfig.State now = GalveDorConfig.get();
        // Shaders are reloaded when the switch was flipped, or when it is on and extraYaw in the
        // config state differs from the snapshot.
        boolean patchChanged = now.adaptShaderPacks() != original.adaptShaderPacks()
                || (now.adaptShaderPacks() && now.extraYaw() != original.extraYaw());
        if (patchChanged) {
            IrisCompat.reloadShaderPack();
        }
        returnToParent();
    }

    @Override
    public void onClose() {
        // Cancel also ends here. Because every change was already previewed through
        // GalveDorConfig.set, the snapshot is written back, and nothing is saved.
        GalveDorConfig.set(original.sunriseBearing(), original.adaptShaderPacks());
        returnToParent();
    }

    private void returnToParent() {
        this.minecraft.gui.setScreen(this.parent);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only the left button inside the dial circle starts a drag; returning true keeps the
        // click from reaching the widgets.
        if (event.button() == 0 && overDial(event.x(), event.y())) {
            draggingDial = true;
            setBearingFromMouse(event);
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (draggingDial) {
            setBearingFromMouse(event);
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Any release ends a dial drag, even one that started elsewhere.
        draggingDial = false;
        return super.mouseReleased(event);
    }

    private boolean overDial(double x, double y) {
        return Math.hypot(x - dialCenterX(), y - dialCenterY()) <= DIAL_RADIUS + 2.0;
    }

    private void setBearingFromMouse(MouseButtonEvent event) {
        // atan2(dx, -dy) gives 0° straight up and grows clockwise because screen y points down: a
        // click right of the centre gives 90 (east), one below gives 180.
        double angle = Math.toDegrees(Math.atan2(event.x() - dialCenterX(), dialCenterY() - event.y()));
        int b = SkyRotation.normalizeBearing((int) Math.round(angle));
        if (!event.hasShiftDown()) {
            // Snaps only within 4° of a 45° step: 43 becomes 45, 50 stays 50, and 358 becomes 360,
            // hence the normalizeBearing call.
            int snapped = Math.round(b / 45.0f) * 45;
            if (Math.abs(snapped - b) <= 4) {
                b = SkyRotation.normalizeBearing(snapped);
            }
        }
        setBearing(b, false);
    }

    private double dialCenterX() {
        return dialX + DIAL / 2.0;
    }

    private double dialCenterY() {
        return dialY + DIAL / 2.0;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        graphics.centeredText(font, title, this.width / 2, this.top - 32, WHITE);
        graphics.centeredText(font, Component.translatable("sun_orientation.config.subtitle"),
                this.width / 2, this.top - 20, GREY);

        drawDial(graphics);

        Component sunriseLabel = Component.translatable("sun_orientation.config.sunrise");
        Component sunsetLabel = Component.translatable("sun_orientation.config.sunset");
        // Both values start 8 pixels after the wider of the two labels, so they line up.
        int valueX = rightX + Math.max(font.width(sunriseLabel), font.width(sunsetLabel)) + 8;
        graphics.text(font, sunriseLabel, rightX, this.top + 4, SUNRISE_COLOR);
        graphics.text(font, directionName(bearing), valueX, this.top + 4, WHITE);
        graphics.text(font, sunsetLabel, rightX, this.top + 18, SUNSET_COLOR);
        // Sunset is the opposite bearing; directionName normalizes bearing + 180.
        graphics.text(font, directionName(bearing + 180), valueX, this.top + 18, WHITE);

        graphics.textWithWordWrap(font, statusText(), rightX, this.top + 100, RIGHT_WIDTH, GREY);
    }

    private void drawDial(GuiGraphicsExtractor graphics) {
        graphics.blit(RenderPipelines.GUI_TEXTURED, COMPASS, dialX, dialY, 0.0F, 0.0F, DIAL, DIAL, DIAL, DIAL);

        // (sx, sy) is the unit vector toward the bearing in screen coordinates; cosine is negated
        // because y grows downward.
        double r = Math.toRadians(bearing);
        double sx = Math.sin(r);
        double sy = -Math.cos(r);
        int cx = (int) dialCenterX();
        int cy = (int) dialCenterY();
        // Dots run from i = -22 to 20 in steps of 3, skipping -1 and 2 to leave a gap at the
        // centre; positive i points toward the sun.
        for (int i = -22; i <= 22; i += 3) {
            if (Math.abs(i) < 4) {
                continue;
            }
            // t rises from sun to sunset side: i = 20 gives 11 / 62 ≈ 0.18 (mostly sunrise
            // yellow), i = -22 gives 53 / 62 ≈ 0.85 (mostly purple).
            double t = (MARKER_RADIUS - i) / (MARKER_RADIUS * 2.0);
            int color = lerpColor(SUNRISE_COLOR, 0xFFB46AD6, t);
            int px = (int) Math.round(cx + sx * i);
            int py = (int) Math.round(cy + sy * i);
            graphics.fill(px - 1, py - 1, px + 1, py + 1, color);
        }
        // Subtracting 8 centres the 16-pixel icons on their marker points.
        int sunX = (int) Math.round(cx + sx * MARKER_RADIUS) - 8;
        int sunY = (int) Math.round(cy + sy * MARKER_RADIUS) - 8;
        int setX = (int) Math.round(cx - sx * MARKER_RADIUS) - 8;
        int setY = (int) Math.round(cy - sy * MARKER_RADIUS) - 8;
        graphics.blit(RenderPipelines.GUI_TEXTURED, SUNSET, setX, setY, 0.0F, 0.0F, 16, 16, 16, 16);
        graphics.blit(RenderPipelines.GUI_TEXTURED, SUN, sunX, sunY, 0.0F, 0.0F, 16, 16, 16, 16);
    }

    /**
     * Checks run in order: the vanilla bearing message wins even without Iris, then missing Iris,
     * then no active pack, and finally the pack name with a trailing .zip removed regardless of
     * case.
     */
    private Component statusText() {
        if (bearing == SkyRotation.VANILLA_SUNRISE_BEARING) {
            return Component.translatable("sun_orientation.config.status.vanilla_direction");
        }
        if (!IrisCompat.isLoaded()) {
            return Component.translatable("sun_orientation.config.status.no_iris");
        }
        Optional<String> pack = IrisCompat.activeShaderPack();
        if (pack.isEmpty()) {
            return Component.translatable("sun_orientation.config.status.shaders_off");
        }
        return Component.translatable(
                adaptShaderPacks ? "sun_orientation.config.status.shaders_on"
                        : "sun_orientation.config.status.shaders_unpatched",
                pack.get().replaceFirst("(?i)\\.zip$", ""));
    }

    static Component directionName(int anyBearing) {
        int b = SkyRotation.normalizeBearing(anyBearing);
        // Rounds to the nearest of eight directions; % 8 wraps the top end, so 350 gives
        // round(7.78) = 8, which becomes 0, north.
        int nearest = Math.round(b / 45.0f) % DIRECTION_KEYS.length;
        Component name = Component.translatable("sun_orientation.direction." + DIRECTION_KEYS[nearest]);
        // Exact multiples of 45 use the exact key (name, then degrees); others use the near key
        // (degrees, then name), for example 100 near east.
        if (b % 45 == 0) {
            return Component.translatable("sun_orientation.direction.exact", name, b);
        }
        return Component.translatable("sun_orientation.direction.near", b, name);
    }

    /**
     * Blends each RGB channel separately and forces full alpha; t = 0 gives from and t = 1 gives
     * to.
     */
    private static int lerpColor(int from, int to, double t) {
        int r = (int) Math.round(((from >> 16) & 255) * (1 - t) + ((to >> 16) & 255) * t);
        int g = (int) Math.round(((from >> 8) & 255) * (1 - t) + ((to >> 8) & 255) * t);
        int b = (int) Math.round((from & 255) * (1 - t) + (to & 255) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * Maps slider value 0..1 to bearings 0..359 by dividing by 359, so converting a whole bearing
     * to a value and back returns the same number, for example 180 → 0.5014 → 180.
     */
    private final class BearingSlider extends AbstractSliderButton {

        BearingSlider(int x, int y, int width, int height) {
            super(x, y, width, height, Component.empty(), bearing / 359.0);
            updateMessage();
        }

        private int bearingFromValue() {
            return (int) Math.round(value * 359.0);
        }

        /**
         * Moves the handle without calling applyValue, so syncing from the dial or presets does
         * not call back into the screen.
         */
        void setBearing(int b) {
            value = b / 359.0;
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            setMessage(Component.translatable("sun_orientation.config.slider",
                    directionName(bearingFromValue())));
        }

        @Override
        protected void applyValue() {
            // Passes true so the screen does not push the bearing back into this slider.
            GalveDorScreen.this.setBearing(bearingFromValue(), true);
        }
    }
}
