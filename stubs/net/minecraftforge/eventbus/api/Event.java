// Stand-in of Forge 36's event base, not Forge.
package net.minecraftforge.eventbus.api;

public class Event {
}
