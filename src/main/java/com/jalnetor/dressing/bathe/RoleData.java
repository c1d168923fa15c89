/*
 * Holds one character's body, hair and eye images together with left and right positions for the
 * eye layers, as read by Role.parese from Role.json.
 */
package com.jalnetor.dressing.bathe;

import com.badlogic.gdx.math.Vector2;

public class RoleData {
    public int ID;         //编号
    public int Lock;         //是否锁定
    public String Body_up;        //上身
    public String Body_down;        //下身
    public String Yanbai;        //眼白
    public Vector2 YanbaiLeftPos;        //眼白左位置
    public Vector2 YanbaiRightPos;        //眼白右位置
    public String Eyeball;        //眼球底图
    public Vector2 EyeBallLeftPos;        //眼球底图左位置
    public Vector2 EyeBallRightPos;        //眼球底图右位置
    public String Spa_Toufa;        //头发阴影
    public String Toufa;        //头发
    public String CloseEye;        //闭眼
    public Vector2 CloseEyeLeftPos;        //闭眼左位置
    public Vector2 CloseEyeRightPos;       //闭眼右位置

    @Override
    public String toString() {
        // Vector2 fields are appended through string concatenation, so a null position prints as
        // null instead of throwing, unlike MonsterData.toString, which calls Pos.toString
        // directly.
        return "RoleData{" +
                "ID=" + ID +
                ", Lock=" + Lock +
                ", Body_up='" + Body_up + '\'' +
                ", Body_down='" + Body_down + '\'' +
                ", Yanbai='" + Yanbai + '\'' +
                ", YanbaiLeftPos=" + YanbaiLeftPos +
                ", YanbaiRightPos=" + YanbaiRightPos +
                ", Eyeball='" + Eyeball + '\'' +
                ", EyeBallLeftPos=" + EyeBallLeftPos +
                ", EyeBallRightPos=" + EyeBallRightPos +
                ", Spa_Toufa='" + Spa_Toufa + '\'' +
                ", Toufa='" + Toufa + '\'' +
                ", CloseEye='" + CloseEye + '\'' +
                ", CloseEyeLeftPos=" + CloseEyeLeftPos +
                ", CloseEyeRightPos=" + CloseEyeRightPos +
                '}';
    }
}
