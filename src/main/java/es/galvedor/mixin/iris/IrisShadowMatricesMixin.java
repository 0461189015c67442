/*
 * Rotates Iris's shadow camera by the same extra yaw that the uniforms mixin adds to celestial
 * positions, so shadows stay lined up with the moved sun and moon.
 */
package es.galvedor.mixin.iris;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import es.galvedor.GalveDor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.irisshaders.iris.shadows.ShadowMatrices", remap = false)
public abstract class IrisShadowMatricesMixin {
	// Runs right after the fifth rotateDegrees call and counter-rotates the shadow view around Y by the extra yaw.
	@Inject(method = "createBaselineModelViewMatrix", remap = false,
			at = @At(value = "INVOKE", ordinal = 4, shift = At.Shift.AFTER, remap = false,
					target = "Lcom/mojang/blaze3d/vertex/PoseStack;rotateDegrees(Lcom/mojang/math/Axis;F)V"))
	private static void galveDor$alignShadowView(PoseStack target,
			float shadowAngle, float sunPathRotation, float nearPlane, float farPlane, CallbackInfo ci) {
		// Marks the hook active on every call, including when the yaw is zero.
		GalveDor.markActive(GalveDor.Hooks.IRIS_SHADOWS);
		float yaw = GalveDor.extraYaw();
		// A zero yaw leaves the Iris matrix untouched; an extra yaw of 30 rotates the view by -30
		// degrees about positive Y.
		if (yaw != 0.0F) target.rotateDegrees(Axis.YP, -yaw);
	}
}
