// Stand-in for Iris (no registry serves it): the path of a file in a shader pack.
package net.irisshaders.iris.shaderpack.include;

public abstract class AbsolutePackPath {
    public abstract String getPathString();
}
