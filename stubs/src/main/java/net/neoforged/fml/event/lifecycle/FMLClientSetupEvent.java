// Stand-in for FML's FMLClientSetupEvent: the client setup step on the mod bus.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
