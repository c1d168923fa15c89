/*
 * Loads the item table from the internal file Item.json, which must be an array of rows, each an
 * array of at least 16 values in the column order listed below. Each row becomes one ItemData,
 * kept in file order. List-valued columns arrive as strings and become int arrays through
 * MyTools.parseIntArray, and the position column becomes a Vector2 through MyTools.fromString.
 */
package com.jalnetor.dressing.bathe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.utils.MyTools;

//[Item]
//        0-ID
//        1-scene
//        2-Name
//        3-IsMultiple
//        4-IconResID
//        5-GraphicsType
//        6-BrushOrEraser
//        7-Trigger
//        8-SoundID
//        9-AniID
//        10-ConfigPos
//        11-RoleAniType
//        12-MoveRange
//        13-Coin_DNC
//        14-Coin_C
//        15-ProcessID

public class Item {

    public Array<ItemData> datas;

    //解析数据
    public void parese(){

        // Each call starts a fresh Array, so parsing again replaces the table rather than
        // appending to it.
        datas = new Array<>();

        JsonReader reader = new JsonReader();

        JsonValue value = reader.parse(Gdx.files.internal("Item.json"));


        for (int i = 0; i < value.size; i++){
            // Columns are read by position only, so a reordered or shorter row fills the wrong
            // fields or fails.
            JsonValue arr = value.get(i);
            ItemData data = new ItemData();
            data.ID = arr.getInt(0);
            data.scene = arr.getInt(1);
            data.Name = arr.getString(2);
            data.IsMultiple = arr.getBoolean(3);
            data.IconResID = MyTools.parseIntArray(arr.getString(4));
            data.GraphicsType = arr.getInt(5);
            data.BrushOrEraser = arr.getInt(6);
            data.Trigger = MyTools.parseIntArray(arr.getString(7));
            data.SoundID = MyTools.parseIntArray(arr.getString(8));
            data.AniID = MyTools.parseIntArray(arr.getString(9));
            data.ConfigPos = MyTools.fromString(arr.getString(10));
            data.RoleAniType = arr.getInt(11);
            data.MoveRange = MyTools.parseIntArray(arr.getString(12));
            data.Coin_DNC = arr.getInt(13);
            data.Coin_C = arr.getInt(14);
            data.ProcessID = arr.getInt(15);
            datas.add(data);
        }
    }

}
