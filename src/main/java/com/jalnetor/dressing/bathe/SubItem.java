/*
 * Loads the item submenu table from ItemSubMenu.json into a list of SubItemData. Each row's 15
 * positional columns are copied in order, and column 14 is kept as raw text in the Null field.
 */
package com.jalnetor.dressing.bathe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * 道具子菜单配置表
 **/
public class SubItem {
    /**
     * Null until parese is called; every call rebuilds it from the file.
     */
    public Array<SubItemData> datas;
    public void parese(){
        datas = new Array<>();
        JsonReader reader = new JsonReader();
        JsonValue value = reader.parse(Gdx.files.internal("ItemSubMenu.json"));
        for (int i = 0; i < value.size; i++) {
            JsonValue arr = value.get(i);
            SubItemData data = new SubItemData();
            data.ID = arr.getInt(0);
            data.Name = arr.getString(1);
            data.Icon = arr.getString(2);
            data.Image = arr.getString(3);
            data.ItemImage = arr.getString(4);
            data.MissionIcon = arr.getString(5);
            data.Flag = arr.getInt(6);
            data.Scale = arr.getInt(7);
            data.Lock = arr.getInt(8);
            data.Price = arr.getInt(9);
            data.TextureResType = arr.getInt(10);
            data.Room = arr.getInt(11);
            data.EPorpUI = arr.getInt(12);
            data.Weight = arr.getInt(13);
            data.Null = arr.getString(14);
            datas.add(data);
        }
    }
}
