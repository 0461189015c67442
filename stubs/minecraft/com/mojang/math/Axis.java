// Stand-in for Minecraft's client (no registry serves it): the rotation axes.
package com.mojang.math;

public enum Axis {
    YP
}
