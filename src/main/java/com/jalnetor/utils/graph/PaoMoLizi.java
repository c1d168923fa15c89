/*
 * An empty Group subclass that adds no behaviour of its own.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.scenes.scene2d.Group;

public class PaoMoLizi extends Group {

}
