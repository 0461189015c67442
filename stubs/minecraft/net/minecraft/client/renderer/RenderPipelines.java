// Stand-in for Minecraft's client (no registry serves it): the pipeline is only a name here.
package net.minecraft.client.renderer;

public final class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";

    private RenderPipelines() {}
}
