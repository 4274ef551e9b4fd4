// Stand-in for FML's IExtensionPoint: marker for things a mod container can hold by class.
package net.neoforged.fml;

public interface IExtensionPoint {
}
