/*
 * Scene2d action that pins its actor at a fixed offset from another actor, using the followed
 * actor's x and its top edge, and repeats this on every frame. The constructor copies the offset
 * and reads the world size from MyGame, so MyGame.WIDTH and HEIGHT must be set before it runs.
 */
package com.jalnetor.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CCFollow extends Action {

    /** node to follow */
    protected Actor m_pobFollowedNode;
    protected boolean m_bBoundarySet;
    protected boolean m_bBoundaryFullyCovered;
    /** fast access to the screen dimensions */
    protected Vector2 m_obHalfScreenSize;
    protected Vector2 m_obFullScreenSize;

    protected Vector2 offset = new Vector2();

    public CCFollow(Actor pobFollowedNode, Vector2 offset) {
        InitWithTarget(pobFollowedNode, offset);
    }

	private boolean InitWithTarget(Actor pFollowedNode, Vector2 offset) {
        // A null offset keeps the zero vector, so the actor sits exactly at the followed actor's x
        // and top.
        if(offset != null){
        	this.offset.set(offset);
        }

        m_pobFollowedNode = pFollowedNode;
        m_bBoundarySet = false;
        m_bBoundaryFullyCovered = false;

        m_obFullScreenSize = new Vector2(MyGame.WIDTH, MyGame.HEIGHT);
        // scl works in place, so both fields point to the same halved vector
        m_obHalfScreenSize = m_obFullScreenSize.scl(0.5f);

        return true;
    }

    public boolean act(float d){
    	// The actor field stays null until the action is added to an actor, and the position is
    	// only set once it is present.
    	if(actor != null){
    		actor.setPosition(m_pobFollowedNode.getX() + offset.x, m_pobFollowedNode.getTop()+offset.y);
    	}
    	// Returning false means the action never reports itself finished, so it keeps following
    	// until it is removed.
    	return false;
    }
}
