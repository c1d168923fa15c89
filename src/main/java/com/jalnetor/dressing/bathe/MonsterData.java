/*
 * Holds one row of a scene's monster table as public fields, filled by Monster.parese, and turns
 * itself into JSON-style text.
 */
package com.jalnetor.dressing.bathe;

import com.badlogic.gdx.math.Vector2;
import com.jalnetor.utils.MyTools;

public class MonsterData {
    public int SceneID;               // 角色场景编号（唯一性）
    public int Type;            // 小怪种类
    public int ID;            // 图片编号
    public String Name;            // 图片名称
    public String DefaultPic;            // 默认形态图片
    public int GraphicsBoardMode;            // 画板模式
    public String BrushImg;            // 画刷图片
    public String ImageID;            // 图片编号
    /**
     * Built from column 8 by MyTools.fromString; toString dereferences it, so it must be non-null
     * before printing.
     */
    public Vector2 Pos;            // 坐标
    public boolean Visible;            // 是否可见
    public int DoneNum;            // 履行次数（为了固定剧情效果）
    public int Flag;            // 标识符 (0是逻辑不可用，1是逻辑可用，标识性角色的逻辑是不可用的，需要通过关卡来进行操作)
    public int Scale;            // Scale.Value
    public int Rotation;            // Rotation.Value
    public int AniID;            // 动画编号
    public int AddType;            // 增加类型（0是正常增加，1是只可单次，2是流程单次）
    public int Zorder;            // 层级
    /**
     * Parsed from the column-17 string by MyTools.parseIntArray.
     */
    public int[] ItemType;           // 道具功能
    public String ProcessId;         // 执行流程ID


    @Override
    public String toString() {
        // Numbers are written bare and text fields are wrapped in double quotes. Visible is quoted
        // too, so true becomes "true". Pos has its parentheses swapped for braces, e.g. Vector2
        // (3.0,4.0) becomes "{3.0,4.0}". ItemType is the quoted output of MyTools.printArray.
        return "{" +
                "\"SceneID\":" + SceneID +
                ", \"Type\":" + Type +
                ", \"ID\":" + ID +
                ", \"Name\":" + "\"" + Name + "\"" +
                ", \"DefaultPic\":" + "\"" + DefaultPic + "\"" +
                ", \"GraphicsBoardMode\":" + GraphicsBoardMode +
                ", \"BrushImg\":" + "\"" + BrushImg + "\"" +
                ", \"ImageID\":" + "\"" + ImageID + "\"" +
                ", \"Pos\":" + "\"" + Pos.toString().replace("(","{").replace(")","}") + "\"" +
                ", \"Visible\":" + "\"" + Visible + "\"" +
                ", \"DoneNum\":" + DoneNum +
                ", \"Flag\":" + Flag +
                ", \"Scale\":" + Scale +
                ", \"Rotation\":" + Rotation +
                ", \"AniID\":" + AniID +
                ", \"AddType\":" + AddType +
                ", \"Zorder\":" + Zorder +
                ", \"ItemType\":" + "\"" + MyTools.printArray(ItemType) + "\"" +
                ", \"ProcessId\":" + "\"" + ProcessId + "\"" +
                '}';
    }
}
