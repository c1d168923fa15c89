/*
 * Loads the monster table for one scene from an internal JSON file into a list of MonsterData. The
 * file is an array of rows, and each row is a positional array whose 19 columns are copied in
 * order into the record's fields. The position and item-type columns are stored as strings and
 * parsed by MyTools.
 */
package com.jalnetor.dressing.bathe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.utils.MyTools;

public class Monster {
    /**
     * Null until parese runs; each call replaces it with a fresh list, so rows from an earlier
     * scene are dropped.
     */
    public Array<MonsterData> datas;
    public void parese(int sceneId){
        datas = new Array<>();
        JsonReader reader = new JsonReader();
        // The file name comes from the scene number, e.g. sceneId 3 reads Monster3.json.
        JsonValue value = reader.parse(Gdx.files.internal(String.format("Monster%d.json",sceneId)));
        for (int i = 0; i < value.size; i++) {
            JsonValue arr = value.get(i);
            MonsterData data = new MonsterData();
            data.SceneID = arr.getInt(0);
            data.Type = arr.getInt(1);
            data.ID = arr.getInt(2);
            data.Name = arr.getString(3);
            data.DefaultPic = arr.getString(4);
            data.GraphicsBoardMode = arr.getInt(5);
            data.BrushImg = arr.getString(6);
            data.ImageID = arr.getString(7);
            data.Pos = MyTools.fromString(arr.getString(8));
            data.Visible = arr.getBoolean(9);
            data.DoneNum = arr.getInt(10);
            data.Flag = arr.getInt(11);
            data.Scale = arr.getInt(12);
            data.Rotation = arr.getInt(13);
            data.AniID = arr.getInt(14);
            data.AddType = arr.getInt(15);
            data.Zorder = arr.getInt(16);
            data.ItemType = MyTools.parseIntArray(arr.getString(17));
            data.ProcessId = arr.getString(18);
            datas.add(data);
        }
    }
}
