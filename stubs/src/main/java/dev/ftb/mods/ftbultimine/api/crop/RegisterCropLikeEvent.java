// Stand-in for FTB Ultimine's RegisterCropLikeEvent: listeners get a dispatcher to register crop handlers with.
package dev.ftb.mods.ftbultimine.api.crop;

import dev.architectury.event.Event;
import java.util.ArrayList;
import java.util.List;

public interface RegisterCropLikeEvent {
    Event<RegisterCropLikeEvent> REGISTER = new Event<>();

    void register(Dispatcher dispatcher);

    final class Dispatcher {
        public final List<CropLikeHandler> handlers = new ArrayList<>();

        public void registerHandler(CropLikeHandler handler) {
            handlers.add(handler);
        }
    }
}
