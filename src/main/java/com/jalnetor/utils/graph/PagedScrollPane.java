/*
 * Lays pages side by side in one container group, Width apart, and snaps to a page once the user
 * stops panning, dragging or flinging. addPage places and counts each page, and setup installs the
 * container as the pane's widget. Each frame, act checks the gesture state and calls scrollToPage
 * on the first frame after a gesture ends.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

public class PagedScrollPane extends MyScrollPane {
	private Group container;
	public float Width = 400;
	/**
	 * Set on every frame with an active gesture, so act can spot the frame on which the gesture
	 * stops.
	 */
	private boolean wasPanDragFling = false;
	private int childrenCount = 0;

	public PagedScrollPane() {
		super(null);
		container = new Group();
	}

	public PagedScrollPane(Actor widget) {
		super(widget);
	}

	public PagedScrollPane(Actor widget, Skin skin) {
		super(widget, skin);
	}

	public PagedScrollPane(Actor widget, Skin skin, String styleName) {
		super(widget, skin, styleName);
	}

	public PagedScrollPane(Actor widget, MyScrollPane.ScrollPaneStyle style) {
		super(widget, style);
	}

	public void setup() {
		setWidget(container);
	}

	public void addPages(Actor... actors) {
		for (int i = 0; i < actors.length; i++) {
			addPage(actors[i]);
		}
	}

	public void addPage(Actor actor) {
		actor.setX(Width * childrenCount);
		childrenCount++;
		container.addActor(actor);
		// The container's height follows the page added most recently.
		container.setSize(Width * childrenCount, actor.getHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if ((wasPanDragFling && !isPanning() && !isDragging() && !isFlinging())) {
			wasPanDragFling = false;
			scrollToPage();
		} else if (isPanning() || isDragging() || isFlinging()) {
			wasPanDragFling = true;
		}
	}

	public int getIndex() {
		float scrollx = MathUtils.clamp(getScrollX(), 0, getMaxX());
		if (childrenCount > 0) {
			for (int i = 0; i < childrenCount; i++) {
				// Page i wins while the scroll x is below its midpoint: with Width 400 and x 250,
				// page 0's limit of 200 fails and page 1's limit of 600 passes, giving 1; past the
				// last midpoint the method returns 0.
				if (scrollx < (i * Width) + Width * .5) {
					return i;
				}
			}
		}
		return 0;

	}

	private void scrollToPage() {
		float scrollx = getScrollX();
		// Nothing snaps when the pane already sits at or beyond either end.
		if (scrollx >= getMaxX() || scrollx <= 0)
			return;
		Array<Actor> children = container.getChildren();

		if (children.size > 0) {
			float pageX = 0;
			for (Actor child : children) {
				pageX = child.getX();
				// Stops at the first child whose midpoint lies past the scroll x; if there is
				// none, pageX keeps the last child's x.
				if (scrollx < pageX + child.getWidth() * .5) {
					break;
				}
			}
			setScrollX(pageX);
		}
	}

}
