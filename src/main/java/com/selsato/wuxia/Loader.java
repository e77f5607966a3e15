/*
 * Must run before any nativeCode native is called; loads libgame.so.
 */
package com.selsato.wuxia;

public class Loader {

	// 加载游戏的c++库
	public static void load() {
		System.loadLibrary("game");
	}
}
