// Stand-in for FML's FMLCommonSetupEvent: the common setup step on the mod bus.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
