// Stand-in for Minecraft: with no server, it keeps and prints each packet sent.
package net.minecraft.client.multiplayer;

import java.util.*;

public class ClientPacketListener {
	public final List<Object> sent = new ArrayList<>();

	public void send(Object packet) {
		sent.add(packet);
		System.out.println("[to server] " + packet);
	}
}
