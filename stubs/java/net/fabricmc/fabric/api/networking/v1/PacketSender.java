// Stand-in for Fabric API's PacketSender (fabric-networking-api-v1), not the real thing: only what the mod uses, plainly done.
package net.fabricmc.fabric.api.networking.v1;

/** Sends packets to the other side; the mod only receives one and never sends. */
public interface PacketSender {
}
