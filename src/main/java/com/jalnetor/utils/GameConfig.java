/*
 * Static price tables: six coin amounts, six dollar and six rmb prices, plus the ad-removal price.
 */
package com.jalnetor.utils;

public class GameConfig {
	public static float removeAdMoney = 0.99f;
	public static int[] money = {1000,2200,3400,5800,12000,25000};
	public static float[] dollar = {0.99f, 1.99f, 2.99f, 4.99f, 9.99f, 19.99f};
	public static float[] rmb = {6, 12, 18, 30, 68, 128};
}
