/*
 * Draws a vertical bar texture cropped to a percentage, counted from the bottom. setKnobHeight
 * clamps and stores the percent, shrinks the actor's height to match and then re-centres the bar
 * on the attached frame, so the bar's bottom stays fixed while its top moves.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Vertical bar filled from the bottom. Its height is the filled part, so getTop() is the level.
 */
public class MyProgress extends Actor {
	private final TextureRegion region;
	private final TextureRegion part = new TextureRegion();
	private Actor attach;
	private float percent = 100;

	public MyProgress(TextureRegion region) {
		this.region = region;
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	/**
	 * Centres the bar in the frame it sits behind.
	 */
	public void setAttach(Actor frame) {
		attach = frame;
		place();
	}

	/**
	 * @param percent 0 to 100
	 */
	public void setKnobHeight(float percent) {
		this.percent = Math.max(0, Math.min(100, percent));
		setHeight(region.getRegionHeight() * this.percent / 100f);
		place();
	}

	private void place() {
		if (attach != null) {
			// Vertical centring uses the full region height rather than the current height, so a
			// half-filled bar starts where a full one would.
			setPosition(attach.getX() + (attach.getWidth() - getWidth()) / 2,
					attach.getY() + (attach.getHeight() - region.getRegionHeight()) / 2);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The percent is rounded to whole texture rows; a 200-row region at 33.3 percent shows 67
		// rows.
		int h = Math.round(region.getRegionHeight() * percent / 100f);
		if (h <= 0) {
			return;
		}
		// the bottom h rows of the region
		part.setRegion(region, 0, region.getRegionHeight() - h, region.getRegionWidth(), h);
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		batch.draw(part, getX(), getY(), getWidth(), getHeight());
		batch.setColor(1, 1, 1, 1);
	}
}
