// Stand-in for Fabric API's WorldRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    /**
     * Listeners are only stored; unlike Fabric API, nothing here ever invokes them.
     */
    public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>();

    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
