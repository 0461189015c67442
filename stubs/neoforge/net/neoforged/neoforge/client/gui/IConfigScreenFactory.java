// Stand-in for NeoForge (no registry serves it): what the mod list's Config button calls.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

@FunctionalInterface
public interface IConfigScreenFactory {
    Screen createScreen(Minecraft client, Screen parent);
}
