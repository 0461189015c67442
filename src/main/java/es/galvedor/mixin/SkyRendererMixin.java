package es.galvedor.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import es.galvedor.GalveDor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "net.minecraft.client.renderer.SkyRenderer", remap = false)
public abstract class SkyRendererMixin {
	// Offsets the fixed -90 degree yaw of the sun, moon and stars by the configured extra yaw.
	@ModifyConstant(method = "renderSunMoonAndStars", constant = @Constant(floatValue = -90.0F), remap = false)
	private float galveDor$rotateCelestialYaw(float degrees) {
		GalveDor.markActive(GalveDor.Hooks.CELESTIAL);
		return degrees + GalveDor.extraYaw();
	}

	// Turns the glow's pose about the vertical axis right after it is pushed, before the glow's own
	// rotations, so the glow stays where the turned sun rises and sets.
	@Redirect(method = "renderSunriseAndSunset", remap = false,
			at = @At(value = "INVOKE", remap = false, target = "Lcom/mojang/blaze3d/vertex/PoseStack;pushPose()V"))
	private void galveDor$rotateSunriseGlow(PoseStack poseStack) {
		poseStack.pushPose();
		GalveDor.markActive(GalveDor.Hooks.SUNRISE_GLOW);
		float yaw = GalveDor.extraYaw();
		if (yaw != 0.0F) poseStack.rotateDegrees(Axis.YP, yaw);
	}
}
