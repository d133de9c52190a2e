// Stand-in of Forge 36's client setup event, not Forge.
package net.minecraftforge.fml.event.lifecycle;

import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> mainThreadWork;

    /** Work queued with enqueueWork goes to this list, which the game runs on its main thread after the event. */
    public FMLClientSetupEvent(List<Runnable> mainThreadWork) {
        this.mainThreadWork = mainThreadWork;
    }

    /**
     * Returns nothing; Forge's enqueueWork gives a CompletableFuture.
     */
    public void enqueueWork(Runnable work) {
        mainThreadWork.add(work);
    }
}
