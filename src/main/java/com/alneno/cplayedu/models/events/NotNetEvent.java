package com.alneno.cplayedu.models.events;

/**
 * 网络状态改变事件
 */
public class NotNetEvent {
	/**是否有网络*/
	public boolean isHasNet;
	/**
	 * 网路状态
	 * @param isHasNet 是否有网络
	 */
	public NotNetEvent(boolean isHasNet) {
		// Holds the network state at the moment of construction; the field stays public and
		// writable afterwards.
		this.isHasNet = isHasNet;
	}

	
}
