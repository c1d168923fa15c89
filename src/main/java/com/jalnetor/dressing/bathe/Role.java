/*
 * Reads Role.json into a list of RoleData, one record per row. Each row is a positional array of
 * 15 columns copied in order. The six eye-position columns are text converted to Vector2 by
 * MyTools.fromString, while the rest are ints or image names.
 */
package com.jalnetor.dressing.bathe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.utils.MyTools;

public class Role {
    /**
     * Null until parese runs; each call builds a new list, so earlier results are dropped.
     */
    public Array<RoleData> datas;

    public void parese() {
        datas = new Array<>();
        JsonReader reader = new JsonReader();
        JsonValue value = reader.parse(Gdx.files.internal("Role.json"));
        for (int i = 0; i < value.size; i++) {
            JsonValue arr = value.get(i);
            RoleData data = new RoleData();
            data.ID = arr.getInt(0);
            data.Lock = arr.getInt(1);
            data.Body_up = arr.getString(2);
            data.Body_down = arr.getString(3);
            data.Yanbai = arr.getString(4);
            data.YanbaiLeftPos = MyTools.fromString(arr.getString(5));
            data.YanbaiRightPos = MyTools.fromString(arr.getString(6));
            data.Eyeball = arr.getString(7);
            data.EyeBallLeftPos = MyTools.fromString(arr.getString(8));
            data.EyeBallRightPos = MyTools.fromString(arr.getString(9));
            data.Spa_Toufa = arr.getString(10);
            data.Toufa = arr.getString(11);
            data.CloseEye = arr.getString(12);
            data.CloseEyeLeftPos = MyTools.fromString(arr.getString(13));
            data.CloseEyeRightPos = MyTools.fromString(arr.getString(14));
            datas.add(data);
        }
    }
}
