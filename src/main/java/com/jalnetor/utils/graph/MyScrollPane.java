/*
 * Thin ScrollPane subclass whose four constructors pass their arguments straight to the matching
 * ScrollPane constructors, adding no behaviour, so it can stand wherever a ScrollPane is expected.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * The project's base for scroll panes.
 */
public class MyScrollPane extends ScrollPane {

	public MyScrollPane(Actor widget) {
		super(widget);
	}

	public MyScrollPane(Actor widget, Skin skin) {
		super(widget, skin);
	}

	public MyScrollPane(Actor widget, Skin skin, String styleName) {
		super(widget, skin, styleName);
	}

	public MyScrollPane(Actor widget, ScrollPaneStyle style) {
		super(widget, style);
	}
}
