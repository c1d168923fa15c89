/*
 * Builds one coin-shop page. setup(index) adds a gold-pile image, the pack's coin count drawn in
 * digit images and a price label, all placed inside the fixed 400x400 group. The same index picks
 * the coin amount from GameConfig.money and the price from GameConfig.rmb or GameConfig.dollar, so
 * those arrays must line up. Only display actors are added; the pile and the coins take no
 * touches.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.utils.GameConfig;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyScreen;
import com.jalnetor.utils.MyTools;

import java.util.Locale;

import net.mwplay.nativefont.NativeLabel;

/**
 * One 400x400 page of the coin shop: a gold pile, the coins of the pack and its price. It only
 * shows the pack; there is no purchase behind it.
 */
public class MoneyItem extends Group {
	MyScreen screen;

	public MoneyItem(MyScreen screen) {
		this.screen = screen;
		this.setSize(400, 400);
	}

	/**
	 * index is 0 to 5, an entry of GameConfig.money and of the matching price array.
	 */
	public void setup(int index) {
		// The pile grows with the pack: scale 0.8 for the first, 1.3 for the last.
		TImage gold = new TImage(MyTools.getCommon("store_gold_01.png"));
		// The pile's centre stays at x 200, y 250 at any scale, because origonCenter makes it
		// scale about its centre.
		gold.addTo(this).origonCenter().scale(0.8f + 0.1f * index).pos(getWidth() / 2, 250, Align.center);
		gold.disableTouch();

		NumberTexture coins = new NumberTexture(MyTools.getCommon("common_dashuzi.png"));
		coins.setNumber(GameConfig.money[index]);
		// Centring uses the width that setNumber has just set from the digit count, so this must
		// follow setNumber.
		coins.setPosition(getWidth() / 2 - coins.getWidth() / 2, 120);
		coins.setTouchable(Touchable.disabled);
		addActor(coins);

		NativeLabel price = new NativeLabel(getPrice(index), MyGame.defaultFont());
		price.setSize(getWidth(), 60);
		price.setAlignment(Align.center);
		price.setFontScale(1.2f);
		price.setPosition(0, 40);
		price.setColor(Color.valueOf("#561718"));
		addActor(price);
	}

	/**
	 * Yuan from GameConfig.rmb in Chinese, else dollars from GameConfig.dollar; whole amounts lose
	 * their decimals, e.g. "\uffe56" and "$0.99".
	 */
	private static String getPrice(int index) {
		if (MyGame.isChinese)
			return "\uffe5" + format(GameConfig.rmb[index]);
		else
			return "$" + format(GameConfig.dollar[index]);
	}

	private static String format(float value) {
		if (value == (int) value)
			return String.valueOf((int) value);
		// Locale.US keeps the decimal separator a dot whatever the device locale.
		return String.format(Locale.US, "%.2f", value);
	}
}
