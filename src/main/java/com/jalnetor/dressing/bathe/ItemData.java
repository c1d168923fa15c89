/*
 * Plain holder for one row of the item table, filled field by field by Item.parese; every field is
 * public and starts at Java's zero, false or null until then.
 */
package com.jalnetor.dressing.bathe;

import com.badlogic.gdx.math.Vector2;

import java.util.Arrays;

public class ItemData {

    public int ID;
    public int scene;
    public String Name;
    public boolean IsMultiple;
    public int[] IconResID;
    public int GraphicsType;
    public int BrushOrEraser;
    public int[] Trigger;
    public int[] SoundID;
    public int[] AniID;
    public Vector2 ConfigPos;
    public int RoleAniType;
    public int[] MoveRange;
    public int Coin_DNC;
    public int Coin_C;
    public int ProcessID;

    @Override
    public String toString() {
        return "ItemData{" +
                "ID=" + ID +
                ", scene=" + scene +
                ", Name=" + Name +
                ", IsMultiple=" + IsMultiple +
                ", IconResID=" + Arrays.toString(IconResID) +
                ", GraphicsType=" + GraphicsType +
                ", BrushOrEraser=" + BrushOrEraser +
                ", Trigger=" + Arrays.toString(Trigger) +
                ", SoundID=" + Arrays.toString(SoundID) +
                ", AniID=" + Arrays.toString(AniID) +
                ", ConfigPos=" + ConfigPos +
                ", RoleAniType=" + RoleAniType +
                ", MoveRange=" + Arrays.toString(MoveRange) +
                ", Coin_DNC=" + Coin_DNC +
                ", Coin_C=" + Coin_C +
                ", ProcessID=" + ProcessID +
                '}';
    }
}
