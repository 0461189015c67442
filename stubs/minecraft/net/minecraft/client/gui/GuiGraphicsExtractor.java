// Stand-in for Minecraft's client (no registry serves it): the GUI renderer draws nothing and keeps a line for each
// text, image and widget, for the host to print; a missing texture is reported as such.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();

    public void text(Font font, Component text, int x, int y, int color) {
        drawn.add("text at " + x + "," + y + ": " + text.getString());
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }

    public void textWithWordWrap(Font font, Component text, int x, int y, int width, int color) {
        text(font, text, x, y, color);
    }

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight) {
        String asset = "assets/" + texture.namespace() + "/" + texture.path();
        boolean found = getClass().getClassLoader().getResource(asset) != null;
        drawn.add((found ? "image " : "MISSING TEXTURE ") + texture + " at " + x + "," + y + " " + width + "x" + height);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        // Plain colour fills (the dial's dotted line) are not reported.
    }
}
