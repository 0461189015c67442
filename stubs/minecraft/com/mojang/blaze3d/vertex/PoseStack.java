// Stand-in for Minecraft's client (no registry serves it): the renderer's matrix stack, only what the mixins name;
// mixins are not applied here, so nothing renders through it.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;

public class PoseStack {
    public void pushPose() {
    }

    public void rotateDegrees(Axis axis, float degrees) {
    }
}
