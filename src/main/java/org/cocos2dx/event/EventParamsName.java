/*
 * String keys that name event parameters, such as price, count, item name, level, currency type
 * and price in micros.
 */
package org.cocos2dx.event;

public class EventParamsName {
	public static final String EPN_Price = "price";
	public static final String EPN_Count = "count";
	public static final String EPN_ItemName = "itemName";
	public final static String EPN_Level = "level"; // 用户等级
	public static final String EPN_currency_type = "currency_type";
	public static final String EPN_PriceAmountMicros="PriceAmountMicros";


}
